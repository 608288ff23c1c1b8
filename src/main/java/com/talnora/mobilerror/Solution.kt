/*
 * Builds each solution screen in code: a padded TextView showing one string resource fills the
 * activity. Each ButtonN subclass fixes that resource.
 */
package com.talnora.mobilerror

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * A solution screen: its title is its label in the manifest, its text the string it is given.
 */
open class Solution(private val text: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = TextView(this)
        view.setText(text)
        // Padding is in pixels, so its visible size changes with screen density.
        view.setPadding(48, 48, 48, 48)
        setContentView(view)
    }
}

/**
 * Android starts activities through a no-argument constructor, so each string needs its own
 * subclass instead of an argument.
 */
class Button1 : Solution(R.string.solution1)
class Button2 : Solution(R.string.solution2)
class Button3 : Solution(R.string.solution3)
class Button4 : Solution(R.string.solution4)
class Button5 : Solution(R.string.solution5)
class Button6 : Solution(R.string.solution6)
class Button7 : Solution(R.string.solution7)
class Button8 : Solution(R.string.solution8)
