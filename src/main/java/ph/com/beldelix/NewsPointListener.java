/*
 * Callback pair that receives a String payload for sharing a news point or interacting with it.
 */
package ph.com.beldelix;

public interface NewsPointListener {

    void shareNewsPoint(String datas);

    void interactionNewsPoint(String datas);
}
