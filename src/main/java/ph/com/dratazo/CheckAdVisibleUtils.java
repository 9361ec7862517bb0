/*
 * Subclasses BaseRealVisibleUtil without adding or overriding any members.
 */
package ph.com.dratazo;

public class CheckAdVisibleUtils extends BaseRealVisibleUtil {
}
