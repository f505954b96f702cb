package anbo.trainingsmemo

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.method.ScrollingMovementMethod
import android.widget.TextView

class AppInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_info)

        //Versionstext bilden und einfügen
        val versionText = getString(R.string.appVersionText) //Texttemplate holen
        val appVersion = "1.4.3" //Version festhalten
        // String.format fills the template's placeholder with appVersion, so the string resource
        // must contain exactly one matching specifier.
        val versionTextOutput = String.format(versionText, appVersion) //Versionstext bilden

        val viewAppVersion: TextView = findViewById(R.id.appVersionText) //View mit Versionstext holen
        viewAppVersion.text = versionTextOutput //Versionstext ins View schreiben

        val impressum: TextView = findViewById(R.id.impressum)
        // Without a movement method a TextView does not scroll, so long impressum text would be
        // cut off at the view's height.
        impressum.movementMethod = ScrollingMovementMethod()
    }

}
