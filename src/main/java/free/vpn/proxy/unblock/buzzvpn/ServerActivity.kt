/*
 * Shows the server list as two swipeable tabs, free and vip, each backed by a ServerFragment,
 * under a toolbar whose back icon closes the screen through ServerCloseClickListener. onCreate
 * sets the layout, wires the toolbar and fills the pager before it binds the tab layout, which
 * takes its tab labels from the adapter's page titles.
 */
package free.vpn.proxy.unblock.buzzvpn

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class ServerActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout

    /**
     * Keeps fragments and titles in two parallel lists that only addFragment fills, so index i of
     * one always pairs with index i of the other.
     */
    class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

        private val mFragmentList = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        override fun getCount():Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    private fun setupViewPager(pager: ViewPager) {
        val adapter = ViewPagerAdapter(getSupportFragmentManager())
        adapter.addFragment(ServerFragment("free"), resources.getString(R.string.label_free))
        adapter.addFragment(ServerFragment("vip"), resources.getString(R.string.label_faster))
        pager.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_server)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ServerCloseClickListener(this))
        viewPager = findViewById<ViewPager>(R.id.viewPager)
        setupViewPager(viewPager)

        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // Tab labels come from getPageTitle, so the tabs show the free and faster labels in the
        // order the fragments were added.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setOnTabSelectedListener(ServerTabSelectedListener(this))

    }

    override fun onOptionsItemSelected(item : MenuItem):Boolean {
        // The home item is the toolbar's up button; the activity finishes here, and the call still
        // goes on to the superclass.
        if(item.getItemId()== android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
