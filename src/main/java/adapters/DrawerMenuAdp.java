/*
 * Feeds the navigation drawer's RecyclerView. Each DrawerItem supplies an icon drawable id, a
 * string resource id and a color id, and onBindViewHolder resolves them through the stored Context
 * into one row. A tap on a row's container is passed back as the row's adapter position to the
 * RecyclerClickListner given at construction. That listener then looks the item up in the same
 * list it handed in.
 */
package adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldafen.gujaratisupport.R;

import java.util.ArrayList;
import java.util.List;

import listener.RecyclerClickListner;

import model.DrawerItem;

public class DrawerMenuAdp extends RecyclerView.Adapter<DrawerMenuAdp.DrawerHolder> {
    private Context mContext;
    private List<DrawerItem> list_menu=new ArrayList<>();
    private RecyclerClickListner listener;

    /**
     * Keeps the caller's list reference rather than a copy. The field initializer's empty list is
     * discarded, and positions reported to the listener index the very list the caller holds.
     */
    public DrawerMenuAdp(Context mContext, List<DrawerItem> list_menu, RecyclerClickListner clickListener) {
        this.mContext=mContext;
        this.list_menu= list_menu;
        this.listener=clickListener;
    }

    @Override
    public DrawerHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer,parent,false);
        return new DrawerHolder(v);
    }

    @Override
    public void onBindViewHolder(DrawerHolder holder, int position) {
        // Each getter returns a resource id, not a value. The drawable and the color are resolved
        // with ContextCompat against mContext, while setText(int) looks the string up itself.
        holder.img.setImageDrawable(ContextCompat.getDrawable(mContext,list_menu.get(position).getImg()));
        holder.menuName.setText(list_menu.get(position).getImg_name());
        holder.menuName.setTextColor(ContextCompat.getColor(mContext,list_menu.get(position).getColor()));
    }

    @Override
    public int getItemCount() {
        return list_menu.size();
    }

    public class DrawerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView img;
        TextView menuName;
        LinearLayout llMenuItem;

        public DrawerHolder(View itemView) {
            super(itemView);
            img=(ImageView)itemView.findViewById(R.id.img);
            menuName=(TextView)itemView.findViewById(R.id.menu_name);
            llMenuItem=(LinearLayout)itemView.findViewById(R.id.ll_menu_item);

            // Only the row container is given this listener, so the click's view id is always
            // ll_menu_item and the switch below forwards every click.
            llMenuItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_menu_item:
                    listener.onClickOfRecyclerItem(getAdapterPosition());
                    break;
            }
        }
    }
}
