/*
 * Stand-in for a badge library's badge (package b.a.a, as the app imports it), which is not served:
 * a(number) shows the count on the bound view (0 hides it), a(animate) hides the badge.
 */
package b.a.a;

public interface a_2 {

    a_2 a(int badgeNumber);

    a_2 a(boolean animate);
}
