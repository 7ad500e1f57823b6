/*
 * Contract for a view that can be asked to show its first page.
 */
package unnamed;

public interface PageView {
    void showPage1();
}
