/*
 * Fills the Find Friend list, one findfriendlist entry per row of the findfriendlist layout. The
 * ViewHolder caches the image, name, subtitle and clickable container, and onBindViewHolder copies
 * the entry into them. Glide loads a non-empty image URL as a circle crop, or falls back to the
 * personicon drawable with the same crop. Tapping a row starts FrindInfo with the entry's image
 * URL, name and email in a Bundle, so that screen can show the chosen person.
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

public class AdapterListfindfriend extends RecyclerView.Adapter<AdapterListfindfriend.ViewHolder> {
    Context context;
    /**
     * Held by reference from the caller, so changes the owner makes appear once it notifies this
     * adapter.
     */
    List<findfriendlist>productList;
    public AdapterListfindfriend(Context context, List<findfriendlist> users){
        this.context = context;
        this.productList = users;
    }
    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedLayout = inflater.inflate(R.layout.findfriendlist,null);
        return new ViewHolder(inflatedLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final findfriendlist product = productList.get(position);
        String img_url = product.getImg_url();
        if (!img_url.isEmpty())
            Glide.with(context).load(img_url).apply(RequestOptions.circleCropTransform()).into(holder.img);
        else{
            Glide.with(context).load(R.drawable.personicon).apply(RequestOptions.circleCropTransform()).into(holder.img);
        }
        // The subtitle shows the person's profession.
        holder.lastmessage.setText(product.getProfession());
        holder.name.setText(product.getName());
        holder.relatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent =new Intent(context, FrindInfo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("img",product.getImg_url());
                    bundle.putString("name",product.getName());
                    // The email travels under the key friendmail; the receiving screen must read
                    // that exact key.
                    bundle.putString("friendmail",product.getEmail());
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
     * Looks up the four views by id once per inflated row and keeps them for every later bind.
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
