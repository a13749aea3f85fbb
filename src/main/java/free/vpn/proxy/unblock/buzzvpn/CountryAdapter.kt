/*
 * Binds each JSON server entry in data to a row that shows its country name and flag. It
 * highlights the row whose host-and-port checksum equals the saved profile id and attaches a click
 * listener that carries that checksum. data and title are lateinit, so both must be set before the
 * RecyclerView asks for the count or binds a row.
 */
package free.vpn.proxy.unblock.buzzvpn

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings
import free.vpn.proxy.unblock.buzzvpn.core.Buzz
import org.json.JSONArray
import org.json.JSONObject

class CountryAdapter : RecyclerView.Adapter<CountryViewHolder>() {

    lateinit var data : JSONArray

    lateinit var title : String

    var activity: Activity? = null

    override fun onCreateViewHolder(viewGroup:ViewGroup, viewType:Int): CountryViewHolder {
        val view : ViewGroup = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_row, viewGroup, false) as ViewGroup
        return CountryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.length()
    }

    fun getFlagResourceId(context: Context, imageName: String): Int {
        // Looks up a drawable named flag_ plus the given name, so "us" gives flag_us;
        // getIdentifier returns 0 when no such drawable exists.
        return context.resources.getIdentifier("flag_$imageName", "drawable", context.packageName)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val jsonObject : JSONObject = data.optJSONObject(position)
        val country : String = jsonObject.optString("country")
        holder.getTitleView().setText(Buzz.getCountryName(jsonObject))
        holder.getFlagView().setImageResource(getFlagResourceId(AnalyticsHolder.AppConfig.getContext(), country.lowercase()))
        val host = jsonObject.optString("host")
        val port = jsonObject.optString("port")
        // Host and port are joined with no separator before hashing, and the same value drives
        // both the highlight and the click listener.
        val crc32 = Buzz.crc32Of(host + port)
        // Rows are recycled, so the background is reset to white first; otherwise a reused view
        // could keep another server's green highlight.
        holder.itemView.setBackgroundResource(R.color.color_white)
        // Highlight the server that is currently selected
        if (AppSettings.profileId == crc32) {
            holder.itemView.setBackgroundResource(R.color.color_green_light)
        }
        holder.itemView.setOnClickListener(ServerItemClickListener(this, crc32))
        if ("free" == title) {
            holder.getButtonView().setVisibility(View.GONE)
        } else {
            holder.getButtonView().setVisibility(View.VISIBLE)
        }
    }
}
