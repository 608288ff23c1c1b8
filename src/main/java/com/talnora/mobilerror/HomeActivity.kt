/*
 * Runs the app's home screen: a list of eight cards that each open their own activity, a bottom
 * navigation bar and a side drawer whose items rate, share, show dialogs or exit, plus an
 * interstitial ad. onCreate builds everything in order: layout, ad loading, toolbar and drawer
 * toggle via newToolbar, then the two menu listeners and the list. The interstitial is shared
 * state: it is loaded at start, shown on list clicks when ready, and reloaded 30 seconds after
 * each close. Back closes the drawer first and otherwise asks before finishing, with the same
 * dialog the bottom bar's Exit item shows.
 */
package com.talnora.mobilerror

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView

class HomeActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any use; it holds the card list whose item clicks are handled below.
     */
    lateinit var mListView: ListView
    val shareapps : String = "https://play.google.com/store/apps/details?id=com.talnora.mobilerror"
    val rateapps : String = "https://play.google.com/store/apps/details?id=com.talnora.mobilerror"
    /**
     * Both exit prompts, from Back and from the bottom bar's Exit item, are shown only while this
     * is false.
     */
    var exit = false
    /**
     * Created in onCreate and shared by the list click listener, which shows it when loaded, and
     * by its own AdListener, which reloads it.
     */
    private lateinit var aInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        setContentView(R.layout.activity_home)
        MobileAds.initialize(this) {}
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        aInterstitialAd = InterstitialAd(this)
        aInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // First load; until it completes, isLoaded stays false and list clicks open their screen
        // without an ad.
        aInterstitialAd.loadAd(AdRequest.Builder().build())
        aInterstitialAd.adListener = object: AdListener() {
            // Load a new interstitial 30 seconds after the current one is closed
            override fun onAdClosed() {
                // After an ad is closed, this delayed reload is what lets later list clicks show
                // another one.
                Handler().postDelayed({
                    aInterstitialAd.loadAd(AdRequest.Builder().build())
                 },30000)
            }
        }
        // Needs the layout set above, since it looks up the toolbar and drawer by id.
        newToolbar()
        val bot_nav: BottomNavigationView = findViewById(R.id.new_menu)
            // The lambda's last expression is true for every item, which keeps the tapped item
            // marked as selected.
            bot_nav.setOnNavigationItemSelectedListener {

            when (it.itemId) {


                R.id.Exit_sMs->{
                    if(!exit){
                        val builder = AlertDialog.Builder(this)
                        builder.setIcon(R.drawable.ic_warning_black)
                        builder.setTitle("Exit")
                        // Non-cancelable: Back and outside taps do nothing, so the user must pick
                        // Rate us, No or Yes.
                        builder.setCancelable(false)
                        builder.setMessage("Plz Five star")
                        // Opens the store listing; the dialog closes but the activity stays.
                        builder.setNeutralButton("Rate us") { dialogInterface: DialogInterface, i: Int ->
                            Toast.makeText(this, "Tnank you for rateing", Toast.LENGTH_SHORT).show()
                            val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.talnora.mobilerror"))
                            startActivity(intent)
                        }
                        // An empty handler still dismisses the dialog, so No just returns to the
                        // home screen.
                        builder.setNegativeButton("No") { dialogInterface: DialogInterface, i: Int ->

                        }
                        builder.setPositiveButton("Yes") { dialogInterface: DialogInterface, i: Int ->
                            finish()
                        }
                        builder.show()
                    }
                }
                R.id.Rate_sMs->{
                    Toast.makeText(this, "Tnank you for rateing", Toast.LENGTH_SHORT).show()
                    // Uses the rateapps field, which holds the same listing address as the
                    // literals used elsewhere in this class.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(rateapps))
                    startActivity(intent)
                }
                R.id.Share_sMs->{
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "sampleapps")
                    intent.putExtra(Intent.EXTRA_TEXT, shareapps)
                    // createChooser makes the system show the app picker each time instead of
                    // using a remembered default.
                    startActivity(Intent.createChooser(intent, "Share Via"))
                }
                R.id.about_sMs->{
                    val builder = AlertDialog.Builder(this)
                    // The dialog body is inflated from activity_about; besides the neutral button,
                    // Back or an outside tap closes it because the dialog stays cancelable.
                    builder.setView(R.layout.activity_about)
                    builder.setNeutralButton(R.string.alert) { dialogInterface, i ->
                        Toast.makeText(this, "Tnank you", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.talnora.mobilerror"))
                        startActivity(intent)
                    }
                    builder.show()

                }
            }
            true

        }




        val navigationMenu = findViewById<NavigationView>(R.id.newnavigation_menu)
        // Returns true for the handled ids so the item shows as selected, and false through the
        // labelled return for any other id.
        navigationMenu.setNavigationItemSelectedListener { item ->
                when(item.itemId) {
                    R.id.SmS_Home ->{

                            // Already on the home screen, so Home only closes the drawer.
                            findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)

                    }
                    R.id.SmS_Policy ->{


                            val builder = AlertDialog.Builder(this)

                            // Shows the policy layout with no buttons; Back or an outside tap
                            // closes it, and the drawer stays open behind it.
                            builder.setView(R.layout.policy)


                            builder.show()




                    }
                    R.id.SmS_More_app ->{
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=sampleapps"))
                        startActivity(intent)
                        // The drawer is closed after starting the other app, so it is already shut
                        // when the user comes back.
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)

                    }

                    R.id.SmS_Rate -> {
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.talnora.mobilerror"))
                        startActivity(intent)
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
                    }

                    R.id.SmS_Share -> {

                        // Same share intent as the bottom bar's Share item, built with property
                        // syntax; the SmS_Send branch below repeats it exactly.
                        val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.type = "text/plain"
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "sampleapps")
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talnora.mobilerror")
                        startActivity(Intent.createChooser(sendIntent,"Share Via"))

                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
                    }
                    R.id.SmS_Send -> {

                        val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.type = "text/plain"
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "sampleapps")
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talnora.mobilerror")
                        startActivity(Intent.createChooser(sendIntent,"Share Via"))

                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
                    }

                    R.id.SmS_Update -> {
                            // Opens the store listing so the user can look for a newer version
                            // there; unlike the other external links in this menu, it leaves the
                            // drawer open.
                            Toast.makeText(this, "update chack", Toast.LENGTH_LONG).show()
                            val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.talnora.mobilerror"))
                        startActivity(intent)


                    }
                    else -> return@setNavigationItemSelectedListener false
                }
            true
            }




        // Rows are added in display order, so an item's index in appList equals its click position
        // below.
        mListView = findViewById(R.id.listView)
        val appList = ArrayList<Card>()
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 1"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 2"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 3"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 4"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 5"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 6"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 7"))
        appList.add(Card("drawable://" + R.drawable.card_image, "Solution 8"))
        // The adapter inflates each row from activity_cardview.
        val adapter = CustomListAdapter(this, R.layout.activity_cardview, appList)
        mListView.setAdapter(adapter)
        // Click position maps to an activity: position p starts Button(p+1), so tapping the third
        // row (position 2) starts Button3.
        mListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?,
                                            position: Int, id: Long) {
                // The screen is started before the ad is shown, and the ad is shown only if a load
                // has finished; otherwise the screen opens without one.
                if (position == 0) {
                    startActivity(Intent(this@HomeActivity, Button1::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }
                if (position == 1) {
                    startActivity(Intent(this@HomeActivity, Button2::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }
                if (position == 2) {
                    startActivity(Intent(this@HomeActivity, Button3::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }

                if (position == 3) {
                    startActivity(Intent(this@HomeActivity, Button4::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }

                if (position == 4) {
                    startActivity(Intent(this@HomeActivity, Button5::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }

                if (position == 5) {
                    startActivity(Intent(this@HomeActivity, Button6::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }

                if (position == 6) {
                    startActivity(Intent(this@HomeActivity, Button7::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }

                if (position == 7) {
                    startActivity(Intent(this@HomeActivity, Button8::class.java))
                    if(aInterstitialAd.isLoaded){
                        aInterstitialAd.show()
                    }
                }

            }
        })

    }



    /**
     * Makes the toolbar the action bar and ties a drawer toggle to it; adding the toggle as a
     * drawer listener lets its icon follow the drawer as it slides, and syncState sets the icon to
     * match whether the drawer is open now.
     */
    fun newToolbar(){
        val myToolbar = findViewById<Toolbar>(R.id.newToolbar)
        setSupportActionBar(myToolbar)
        val toggle = ActionBarDrawerToggle(this,findViewById<DrawerLayout>(R.id.newmyDrawerLayout),
                findViewById<Toolbar>(R.id.newToolbar),
                R.string.open,R.string.close)
        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * Overrides Back without calling super, so Back never finishes the activity by itself: an open
     * drawer is closed first, and otherwise the exit prompt decides.
     */
    override fun onBackPressed() {

        if (findViewById<DrawerLayout>(R.id.newmyDrawerLayout).isDrawerOpen(GravityCompat.START)){
            findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
        }else
        if(!exit){

            // Same dialog as the bottom bar's Exit item, so a change to one must be copied to the
            // other.
            val builder = AlertDialog.Builder(this)
            builder.setIcon(R.drawable.ic_warning_black)
            builder.setTitle("Exit")
            builder.setCancelable(false)
            builder.setMessage("Plz Five Star")
            builder.setNeutralButton("Rate us") { dialogInterface: DialogInterface, i: Int ->
                Toast.makeText(this, "Tnank you for rateing", Toast.LENGTH_SHORT).show()
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.talnora.mobilerror"))
                startActivity(intent)
            }
            builder.setNegativeButton("No") { dialogInterface: DialogInterface, i: Int ->

            }
            builder.setPositiveButton("Yes") { dialogInterface: DialogInterface, i: Int ->
                finish()
            }
            builder.show()
        }
    }



}
