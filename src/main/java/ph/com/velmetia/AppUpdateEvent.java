/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package ph.com.velmetia;

public class AppUpdateEvent {

}
