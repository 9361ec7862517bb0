package ph.com.cylalin;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts a page at a time, ordered by name.
 */
public class ContactHelper {

    /**
     * @param page  1 for the first page
     * @param limit contacts per page
     * @return maps with "name" and "phone"
     */
    public static List<Map<String, String>> getContactsByPage(Activity activity, int page, int limit) {
        List<Map<String, String>> contacts = new ArrayList<>();
        if (limit <= 0) {
            return contacts;
        }
        int offset = Math.max(page - 1, 0) * limit;
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            if (cursor == null || !cursor.moveToPosition(offset)) {
                return contacts;
            }
            do {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            } while (contacts.size() < limit && cursor.moveToNext());
        } catch (SecurityException e) {
            return contacts;
        }
        return contacts;
    }
}
