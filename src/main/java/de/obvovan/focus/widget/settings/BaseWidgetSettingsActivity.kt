package de.obvovan.focus.widget.settings

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import de.obvovan.focus.R
import de.obvovan.focus.widget.BaseWidgetProvider

/**
 * The settings screen of a home-screen widget: its topic and how often it refreshes. The launcher
 * opens it when the widget is added, the widget's settings button when it is changed. Saving
 * stores the settings and tells the widget's provider, which shows the topic and sets the refresh
 * alarm; leaving without saving changes nothing (a widget being added is then not placed).
 */
abstract class BaseWidgetSettingsActivity : AppCompatActivity() {

    protected abstract val providerClass: Class<out BaseWidgetProvider>

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        setContentView(R.layout.activity_widget_settings)

        val widgetSettings = WidgetSettingsAccess.fetchWidgetSettings(appWidgetId)
        val topicGroup = findViewById<RadioGroup>(R.id.widget_settings_topic_group)!!
        val refreshGroup = findViewById<RadioGroup>(R.id.widget_settings_refresh_group)!!
        WidgetTopic.values().forEach { addChoice(topicGroup, it.ordinal + 1, it.titleResId, it == widgetSettings.widgetTopic) }
        WidgetRefreshType.values().forEach { addChoice(refreshGroup, WidgetTopic.values().size + it.ordinal + 1, it.titleResId, it == widgetSettings.refreshType) }

        findViewById<Button>(R.id.widget_settings_save_button)!!.setOnClickListener {
            saveSettings(
                WidgetSettings(
                    appWidgetId,
                    WidgetTopic.values()[topicGroup.checkedRadioButtonId - 1],
                    WidgetRefreshType.values()[refreshGroup.checkedRadioButtonId - WidgetTopic.values().size - 1],
                )
            )
        }
    }

    /**
     * The choice's id is its constant's ordinal + 1 (0 is no view id); refresh choices follow after the topic ids.
     */
    private fun addChoice(group: RadioGroup, id: Int, titleResId: Int, checked: Boolean) {
        group.addView(RadioButton(this).apply {
            this.id = id
            setText(titleResId)
        })
        if (checked) {
            group.check(id)
        }
    }

    private fun saveSettings(widgetSettings: WidgetSettings) {
        WidgetSettingsAccess.putWidgetSettings(widgetSettings)
        sendBroadcast(
            Intent(this, providerClass)
                .setAction("de.obvovan.focus.extra.ACTION_WIDGET_SETTINGS_CHANGED")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        )
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }
}
