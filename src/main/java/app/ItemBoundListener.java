/*
 * Called with the item bound at the list's last position.
 */
package app;

interface ItemBoundListener {
    void onItemBound(DoutuItem data);
}
