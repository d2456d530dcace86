/*
 * Fills a vertical list of chat partners. onCreateViewHolder inflates the chartlist row, and the
 * ViewHolder caches its image, name, subtitle and clickable container. onBindViewHolder then
 * copies one chatlist entry into those views. A non-empty image URL is loaded with Glide as a
 * circle crop; otherwise the bundled personicon drawable is shown the same way. Tapping a row
 * opens the livechart activity, passing the entry's image URL, name and room id as extras.
 */
package people.yoruba.yorubaconnect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterListChats extends RecyclerView.Adapter<AdapterListChats.ViewHolder> {
    Context context;
    /**
     * The caller's list itself, not a copy, so rows the owner adds or removes show after it calls
     * a notify method on this adapter.
     */
    List<chatlist>productList;
    public AdapterListChats(Context context, List<chatlist> users){
        this.context = context;
        this.productList = users;
    }
    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedLayout = inflater.inflate(R.layout.chartlist,null);
        return new ViewHolder(inflatedLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final chatlist product = productList.get(position);
        String img_url = product.getImg_url();
        if (!img_url.isEmpty())
            Glide.with(context).load(img_url).apply(RequestOptions.circleCropTransform()).into(holder.img);
        else{
            Glide.with(context).load(R.drawable.personicon).apply(RequestOptions.circleCropTransform()).into(holder.img);
        }
        // The subtitle view shows the entry's profession field, not message text.
        holder.lastmessage.setText(product.profession);
        holder.name.setText(product.getName());
        holder.relatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent =new Intent(context, livechart.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("img",product.getImg_url());
                    bundle.putString("name",product.getName());
                    // The receiving activity reads these extras back by key, so the keys img, name
                    // and roomid must match what it looks up.
                    bundle.putString("roomid",product.getRoomId());
                    intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
    /**
     * Caches the row's views once, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout relatbtn;
        ImageView img;
        TextView name,lastmessage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img= itemView.findViewById(R.id.img);
            name=itemView.findViewById(R.id.name);
            lastmessage=itemView.findViewById(R.id.lastmessage);
            relatbtn =itemView.findViewById(R.id.relatbtn);
        }


    }
}
