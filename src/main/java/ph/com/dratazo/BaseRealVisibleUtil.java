package ph.com.dratazo;

/**
 * Base of the ad visibility checks (see CheckAdVisibleUtils).
 */
public class BaseRealVisibleUtil {
}
