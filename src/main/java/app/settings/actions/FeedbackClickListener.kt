/*
 * Handles the two buttons of the feedback screen. Index 0 navigates up and prints any navigation
 * failure instead of propagating it. Every other index checks that both chip answers are in the
 * fragment's cache, adds the typed details and offers the result as an email through a chooser.
 */
package app.settings.actions

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import com.example.controlcenter.ui.fragments.home.settings.FeedbackFragment
import db.NavigationHelper

class FeedbackClickListener(private val fragment: FeedbackFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(index){
            0 -> {
                try {
                    NavigationHelper.findNavController(fragment).navigateUp()
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                var features = fragment.cache["features"]
                var easeUse = fragment.cache["easeUse"]
                // Deselecting a chip stores an empty string, so a question that was answered and
                // then cleared is rejected the same way as one never answered.
                if (features.isNullOrEmpty() || easeUse.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Please enter complete feedback",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    fragment.cache["details"] = fragment.binding.details.text.toString()
                    Log.d("USER_FEEDBACK", fragment.cache.toString())
                    val intent = Intent(Intent.ACTION_SEND)
                    // The message/rfc822 type asks for apps that send email messages.
                    intent.type = "message/rfc822"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@controlpanel.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "User Feedback Control Panel")
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Features: ${fragment.cache["features"]}\nEase of Use: ${fragment.cache["easeUse"]}\nDetails: ${fragment.cache["details"]}"
                    )

                    // Nothing happens if the fragment has no activity. Otherwise the package
                    // manager is asked first, so a missing mail app shows a toast instead of
                    // starting the chooser.
                    fragment.activity?.let { context ->
                        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
                        if (resInfo.isNotEmpty()) {
                            val chooser = Intent.createChooser(intent, "Send Email")
                            fragment.startActivity(chooser)
                        } else {
                            Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
        }
    }
}
