/*
 * Renders one conversation's messages as chat bubbles, each in a livechatlist row that uses a
 * single TextView. Creating a row calls checkCurrentUser, which either stores the signed-in user's
 * email in mysender or starts the Google sign-in activity. onBindViewHolder compares each
 * message's sender with mysender. A match is pinned to the parent's end edge with a wider left
 * margin and the conner background; anything else stays at the start with a wider right margin and
 * conner2. Both branches build fresh layout params on every bind, so a recycled row does not keep
 * the other side's alignment.
 */
package people.yoruba.yorubaconnect;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public class AdapterLiveChart extends RecyclerView.Adapter<AdapterLiveChart.ViewHolder> {
    Context context;
    List<livechattinglist>productList;
    /**
     * Email of the signed-in user, set by getUserProfile. A row is always created before it is
     * bound, so this is filled before any bind whenever a user is signed in.
     */
    String mysender;
    public AdapterLiveChart(Context context, List<livechattinglist> users){
        this.context = context;
        this.productList = users;
    }
    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedLayout = inflater.inflate(R.layout.livechatlist,null);

        checkCurrentUser();
        return new ViewHolder(inflatedLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
     final livechattinglist product = productList.get(position);

        holder.determinesender=product.getMysender();
        if(holder.determinesender.equals(mysender)) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Aligning to the parent's end edge is what puts a sent bubble on the opposite side
            // from received ones, which get no alignment rule.
            params.addRule(RelativeLayout.ALIGN_PARENT_END);

            holder.sender.setText(product.mymessages);
            params.topMargin=15;
            params.rightMargin=10;
            // A small margin on the end side and a larger one (50) on the start side keep a sent
            // bubble off the far edge; the else branch mirrors these values.
            params.leftMargin=50;

            holder.sender.setBackgroundResource(R.drawable.conner);
            holder.sender.setGravity(66);
            holder.sender.setLayoutParams(params);
        }
                else{
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.topMargin=15;
                    params.leftMargin=10;
                    params.rightMargin=50;
                    holder.sender.setText(product.mymessages);
                    holder.sender.setBackgroundResource(R.drawable.conner2);
                    // Received text starts at the leading edge, matching the bubble's position.
                    holder.sender.setGravity(Gravity.START);
                    holder.sender.setLayoutParams(params);
                }


    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
    TextView reciever,sender;
    String determinesender;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sender=itemView.findViewById(R.id.sender);
        }


    }
    /**
     * Runs from every onCreateViewHolder, so the current user is re-read from FirebaseAuth for
     * each new row.
     */
    public void checkCurrentUser(){
        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
            getUserProfile();
        }else{
            Intent intent =new Intent(context, GoogleSignInActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * Of the profile values read here, only the email is stored, in mysender, for the sender
     * comparison.
     */
    public void getUserProfile(){
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            // Name, email address, and profile photo Url
            user.getDisplayName();
            mysender = user.getEmail();
            user.getPhotoUrl();

            // Check if user's email is verified
            user.isEmailVerified();

            user.getUid();
        }
    }
}
