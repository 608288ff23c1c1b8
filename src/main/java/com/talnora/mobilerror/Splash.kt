/*
 * Shows a full-screen splash with an animated icon for 3000 ms, then starts HomeActivity and
 * finishes itself, so Back from the home screen does not return here.
 */
package com.talnora.mobilerror

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

class Splash : AppCompatActivity() {
    /**
     * Kept as a field so onDestroy can cancel the delayed start posted in onCreate.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.splash)
        val anim = AnimationUtils.loadAnimation(this, R.anim.textanimcode)
        val splashIcon = findViewById<ImageView>(R.id.Z7appSplah_icon)
        splashIcon.animation = anim


        handler.postDelayed({
            startActivity(Intent(this, HomeActivity::class.java))
            finish()

        }, 3000)



    }

    // Back or the system destroys the splash before its 3 s are up: HomeActivity must not open then.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
