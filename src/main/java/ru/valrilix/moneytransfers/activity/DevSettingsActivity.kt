/*
 * Developer screen for choosing which server configuration the app uses. onCreate builds one radio
 * button per entry from ServerConfigRegistry and checks the one whose name equals the name stored
 * in AppPreferences. On submit, the checked button's tag (the config name) is saved back to
 * preferences. After a 300 ms delay the process exits, so the new choice is picked up on the next
 * launch.
 */
package ru.valrilix.moneytransfers.activity

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.ViewIds.Id
import ru.valrilix.moneytransfers.utils.AppLauncher
import ru.valrilix.moneytransfers.utils.AppPreferences
import ru.valrilix.moneytransfers.utils.ServerConfigRegistry
import ru.valrilix.moneytransfers.utils.ContextUtilsKt.dimenPixelOffset
import ru.valrilix.moneytransfers.utils.findViewByIdOrThrow

class DevSettingsActivity : AppCompatActivity() {

    companion object DevSettingsCompanion {

        /**
         * Any Throwable from System.exit is swallowed, so in that case the screen simply stays
         * open.
         */
        private fun exitApp() {
            try {
                System.exit(0)
            } catch (ignore: Throwable) {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_dev_settings)

        val appPreferences = AppPreferences(this)
        val serverConfigName = appPreferences.serverConfigName
        val rg = findViewById<RadioGroup>(Id.rgServerContainer)

        ServerConfigRegistry.getServers().forEachIndexed { index, config ->
            val rb = RadioButton(this)
            // The button id is its list index, and the tag holds the config name that the submit
            // handler reads back.
            rb.id = index
            rb.text = config.name
            rb.tag = config.name
            rb.setTextColor(ContextCompat.getColor(this, R.color.white))
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPixelOffset(this, R.dimen.text_16).toFloat())
            // Matching is by name: if the stored name matches no entry, no button starts checked.
            rb.isChecked = serverConfigName == config.name
            rb.setPadding(0, dimenPixelOffset(this, R.dimen.padding_small), 0, dimenPixelOffset(this, R.dimen.padding_small))
            rg.addView(rb)
        }
        findViewById<Button>(Id.btnSubmit).setOnClickListener {
            AppLauncher.initRepositories()
            var tag = findViewById<RadioGroup>(Id.rgServerContainer).findViewByIdOrThrow<android.view.View>(findViewById<RadioGroup>(Id.rgServerContainer).checkedRadioButtonId).tag
            // The cast relies on the String tag set when the buttons were built.
            appPreferences.serverConfigName = tag as String
            // Delays the exit by 300 ms on the main thread's Handler, after the preference has
            // been assigned.
            Handler().postDelayed({ exitApp() }, 300)
        }
    }
}
