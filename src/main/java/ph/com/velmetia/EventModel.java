/*
 * Bundles an event id with up to five payload objects. Each constructor fills the id and the first
 * one to five slots, and any slot it skips stays null. There are no setters, so the id and slot
 * references are fixed once built, and callers read them back with the matching getters.
 */
package ph.com.velmetia;

public class EventModel {

    private int eventId;
    private Object eventObj;
    private Object eventObj2;
    private Object eventObj3;
    private Object eventObj4;
    private Object eventObj5;

    /**
     * For example, new EventModel(EventIds.EVENT_NETWORK_YES, null) holds id 101 and returns null
     * from every getEventObj getter.
     */
    public EventModel(int eventId, Object eventObj) {
        this.eventId = eventId;
        this.eventObj = eventObj;
    }
    public EventModel(int eventId, Object eventObj,Object eventObj2) {
    	 this.eventId = eventId;
         this.eventObj = eventObj;
         this.eventObj2 = eventObj2;
	}
    public EventModel(int eventId, Object eventObj,Object eventObj2,Object eventObj3) {
   	 this.eventId = eventId;
        this.eventObj = eventObj;
        this.eventObj2 = eventObj2;
        this.eventObj3 = eventObj3;
	}

    public EventModel(int eventId, Object eventObj,Object eventObj2,Object eventObj3,Object eventObj4) {
   	 this.eventId = eventId;
        this.eventObj = eventObj;
        this.eventObj2 = eventObj2;
        this.eventObj3 = eventObj3;
        this.eventObj4 = eventObj4;
	}
    
    

    public EventModel(int eventId, Object eventObj, Object eventObj2, Object eventObj3, Object eventObj4, Object eventObj5) {
        this.eventId = eventId;
        this.eventObj = eventObj;
        this.eventObj2 = eventObj2;
        this.eventObj3 = eventObj3;
        this.eventObj4 = eventObj4;
        this.eventObj5 = eventObj5;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getEventObj() {
        return eventObj;
    }
    public Object getEventObj2() {
   	 return eventObj2;
	}
    public Object getEventObj3() {
   	 return eventObj3;
	}
    /**
     * Only the five- and six-argument constructors set this slot.
     */
    public Object getEventObj4() {
   	 return eventObj4;
	}

    public Object getEventObj5() {
        return eventObj5;
    }
}
