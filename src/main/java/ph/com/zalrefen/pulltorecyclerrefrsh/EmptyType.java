/*
 * Selects which empty-state variant LoadingLayout.noData shows.
 */
package ph.com.zalrefen.pulltorecyclerrefrsh;

public enum EmptyType {
    FOLLOWING,
    PROMOTION
}
