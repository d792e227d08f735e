/*
 * Shows the privacy policy screen; when its callback fires, stores acceptance in a preference and
 * then opens main_activity.
 */
package com.evlatro.idhoc3.privacy_policy

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.evlatro.idhoc3.UtilityClass
import com.evlatro.idhoc3.main_activity

class PolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PrivacyPolicyScreen {
                // Key and value are plain strings, so any code reading this preference must use
                // exactly the same text.
                UtilityClass.setPreference(this, "policy_condition","policy_condition_accepted")
                val intent = Intent(this, main_activity::class.java)
                // The activity is not finished here, so it stays on the back stack beneath
                // main_activity.
                this.startActivity(intent)
            }
        }

    }
}
