/*
 * When the linked text is tapped, asks Android to open the policy page's web address in any app
 * that handles a VIEW intent.
 */
package screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView

/** The premium screen's "terms and privacy policies" link: opens the app's policy page. */
class TermsClickableSpan(private val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            // If no installed app can view the address, startActivity throws, and the failure is
            // only logged.
            textView.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/control-centre-ios/home"))
            )
        } catch (e: ActivityNotFoundException) {
            Log.e("PREMIUM_TAG", "no app opens the policy page: ${e.message}")
        }
    }
}
