/*
 * Holds one row of the server country list. It looks up the flag image, the title and the button
 * text views once, at construction, so binding code can reuse them through the getters.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
   private ImageView flagView;
   private TextView titleView;
   private TextView buttonView;

   public CountryViewHolder(View view) {
      super(view);
      // The casts assume the row layout has these ids with these widget types. A missing id leaves
      // the field null.
      View found = view.findViewById(R.id.img_country);
      this.flagView = (ImageView)found;
      found = view.findViewById(R.id.txt_title);
      this.titleView = (TextView)found;
      found = view.findViewById(R.id.txt_btn);
      this.buttonView = (TextView)found;
   }

   public final TextView getButtonView() {
      return this.buttonView;
   }

   public final ImageView getFlagView() {
      return this.flagView;
   }

   public final TextView getTitleView() {
      return this.titleView;
   }
}
