/*
 * Fills a grid with the category entries held in a TwoClassBean, each cell showing the entry's
 * image and name; tapping a cell opens GoodsListActivity with the entry id as a string extra. With
 * more than ten entries the grid starts collapsed at ten cells, and cell 9 becomes a "view all"
 * toggle. Expanded, the grid has fifteen cells, and cell 14 becomes a collapse toggle. The isshow
 * flag holds that state: getCount reads it, getView reads it, and the toggle clicks flip it and
 * then ask the grid to recount and rebind.
 */
package com.solroza.mbxh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solroza.mbxh.R;
import com.solroza.mbxh.bean.TwoClassBean;
import com.solroza.mbxh.ui.activity.goods.GoodsListActivity;
import com.solroza.mbxh.utils.GlideUtils;

public class GoodsClassAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private  Context context;
    /**
     * True while expanded; it is only read when there are more than ten entries.
     */
    private boolean isshow=false;
    private TwoClassBean bean;
    public GoodsClassAdapter(Context context, TwoClassBean bean) {
        this.context = context;
        this.bean = bean;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
      // For example, with 12 entries the count is 10 collapsed and 15 expanded, so cells 12 to 14
      // fall past the data; with 10 or fewer entries every entry gets one cell and there is no
      // toggle.
      if(bean.getData().size()>10){
        if(!isshow){
            return 10;
        }else{
            return 15;
        }
      }
        return  bean.getData().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as a Long, not the entry.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
          ViewHolder holder  = null;
            if(view==null){
                holder = new ViewHolder();
                // The inflated cell and its holder are kept through the tag, so a recycled cell
                // skips the view lookups.
                view = inflater.inflate(R.layout.item_class, null);
                holder.imageView = view.findViewById(R.id.iv_item_classpic);
                holder.tv_name = view.findViewById(R.id.tv_item_classname);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            // Beyond ten entries, cells 9 and 14 may be toggles instead of entries.
            if(bean.getData().size()>10){
                if(i<bean.getData().size()){
                    holder.tv_name.setText(bean.getData().get(i).getName());
                    // while collapsed, cell 9 is the "show all" toggle
                    if(isshow || i!=9){
                        // An entry without an image hides the picture and also clears the name set
                        // just above, so the cell shows nothing.
                        if (!TextUtils.isEmpty(bean.getData().get(i).getImage())) {
                            holder.imageView.setVisibility(View.VISIBLE);
                            GlideUtils.glideLoad(context, bean.getData().get(i).getImage(), holder.imageView);
                        }else{
                            holder.imageView.setVisibility(View.GONE);
                            holder.tv_name.setText("");
                        }
                    }

                }else{
                    // Cells past the data, which exist only while expanded, are blanked.
                    holder.imageView.setVisibility(View.GONE);
                    holder.tv_name.setText("");
                }
                if (isshow) {
                    // Cell 14 is overwritten as the collapse toggle even when an entry exists at
                    // that index, so while expanded at most fourteen entries are reachable.
                    if (i == 14) {
                    holder.imageView.setImageResource(R.mipmap.icon_look_up);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tv_name.setText("收起");
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("sdd", i + "");
                                isshow = false;
                                notifyDataSetChanged();
                                notifyDataSetInvalidated();
                            }
                        });
                } else{
          // Every cell rebinds its own listener because a recycled view still carries the listener
          // from its previous position.
          view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // the blank cells past the list open nothing
                  if (i < bean.getData().size()) {
                  context.startActivity(new Intent(context, GoodsListActivity.class)
                          .putExtra("id",bean.getData().get(i).getId()+""));
                  }
              }
          });
      }
            } else {
                    // While collapsed, cell 9 loses its entry name and image and gets the down
                    // icon and the "view all" label; clicking it expands the grid.
                    if (i == 9) {
                    holder.imageView.setImageResource(R.mipmap.icon_look_down);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.tv_name.setText("查看全部");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("sdd", i + "");
                            isshow = true;
                            notifyDataSetChanged();
                            notifyDataSetInvalidated();
                        }
                    });
                } else {
                    // While collapsed, the count is 10 and the list holds more than ten entries,
                    // so any index here is inside the data and needs no bounds check.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, GoodsListActivity.class)
                                    .putExtra("id", bean.getData().get(i).getId() + ""));
                        }
                    });
                }
            }
          }else{
            // With ten or fewer entries every cell maps one to one to an entry; the picture is
            // loaded only when the image URL is non-empty.
            holder.tv_name.setText(bean.getData().get(i).getName());
            if (!TextUtils.isEmpty(bean.getData().get(i).getImage())) {
                GlideUtils.glideLoad(context, bean.getData().get(i).getImage(), holder.imageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, GoodsListActivity.class)
                            .putExtra("id",bean.getData().get(i).getId()+""));
                }
            });
          }
        return  view;
    }

    /**
     * Caches the picture and name views of one cell.
     */
    class  ViewHolder{
        ImageView  imageView;
        TextView  tv_name;
    }
}
