/*
 * Callback that receives the position of a clicked list item.
 */
package listener;

public interface RecyclerClickListner {
    void onClickOfRecyclerItem(int pos);
}
