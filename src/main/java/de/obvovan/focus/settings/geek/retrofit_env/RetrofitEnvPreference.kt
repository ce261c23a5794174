/*
 * Builds a settings row whose layout holds two radio groups, filling one with AWS host
 * environments and the other with Escenic host environments, and keeps the chosen entry of each in
 * the default shared preferences. Each bind of the view holder goes through
 * initRadioGroupEnvironments, which detaches the buttons left from the previous bind, creates one
 * button per environment name, and after each addition re-runs the matching check method so the
 * stored value shows as selected. Checking a button writes its environment under that group's key,
 * and the next bind reads that key back.
 */
package de.obvovan.focus.settings.geek.retrofit_env

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import de.obvovan.focus.R
import de.obvovan.focus.data.network.env.AwsHostEnv
import de.obvovan.focus.data.network.env.EscenicHostEnv

class RetrofitEnvPreference(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    companion object {
        enum class HostList(private val host: String) {
            AWS("aws"),
            ESCENIC("escenic")
        }
    }

    /**
     * Same store that the check methods read and the button listeners write; the two keys used in
     * this class are the only entries it touches.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(context)

    /**
     * Buttons created by the latest bind, kept so the next bind can detach them from their groups
     * and so the check methods can walk them without searching the view tree.
     */
    private val awsEnvRadioButtons: MutableList<RadioButton> = mutableListOf()
    private val escenicEnvRadioButtons: MutableList<RadioButton> = mutableListOf()

    init {
        layoutResource = R.layout.fragment_retrofit_env_settings
    }


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        initRadioGroupEnvironments(
            listOf(
                Pair(
                    holder.itemView.findViewById<RadioGroup>(R.id.radio_group_aws_environment)!!,
                    HostList.AWS
                ),
                Pair(
                    holder.itemView.findViewById<RadioGroup>(R.id.radio_group_escenic_environment)!!,
                    HostList.ESCENIC
                )
            )
        )
    }


    /**
     * Checks the AWS button whose label equals the stored value, ignoring case, and unchecks every
     * other one; with nothing stored the value of AwsHostEnv.PROD is used, so a fresh install
     * shows the PROD button selected.
     */
    private fun checkActiveAwsEnvironment() {
        val host: String? = sharedPreferences.getString(
            "prefs_aws_env_key",
            AwsHostEnv.PROD.toString()
        )
        for (radioButton in awsEnvRadioButtons) {
            radioButton.isChecked = radioButton.text
                .toString()
                .equals(host, ignoreCase = true)
        }
    }


    /**
     * Same matching as the AWS check, on its own key and button list, again falling back to PROD
     * when nothing is stored.
     */
    private fun checkActiveEscenicEnvironment() {
        val host: String? = sharedPreferences.getString(
            "prefs_escenic_host_env",
            EscenicHostEnv.PROD.toString()
        )
        for (radioButton in escenicEnvRadioButtons) {
            radioButton.isChecked = radioButton.text
                .toString()
                .equals(host, ignoreCase = true)
        }
    }


    private fun initRadioGroupEnvironments(
        list: List<Pair<RadioGroup, HostList>>
    ) {
        list.forEach {
            when (it.second) {
                HostList.AWS -> {
                    // A bind can happen again with a new item view, so earlier buttons are first
                    // removed from whatever group holds them; otherwise stale buttons would stay
                    // attached and new ones would pile up beside them.
                    awsEnvRadioButtons.forEach { b -> (b.parent as? ViewGroup)?.removeView(b) }
                    awsEnvRadioButtons.clear()
                    val awsHostEnvList: List<String> = listOf(
                        AwsHostEnv.DEV.toString(),
                        AwsHostEnv.PROD.toString()
                    )
                    for (awsEnv in awsHostEnvList) {
                        val radioButton = RadioButton(context).apply {
                            text = awsEnv
                            // The listener is attached before the check method runs, so checking
                            // the stored entry programmatically also writes that same entry back;
                            // only a change to checked writes, an uncheck never does.
                            setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    sharedPreferences.edit {
                                        putString(
                                            "prefs_aws_env_key",
                                            AwsHostEnv.valueOfOrNull(awsEnv).toString()
                                        )
                                    }
                                }
                            }
                        }
                        awsEnvRadioButtons.add(radioButton)
                        it.first.addView(radioButton)
                        // Runs after every addition, so each pass sees only the buttons added so
                        // far; the stored entry gets checked on the pass that adds its button.
                        checkActiveAwsEnvironment()
                    }
                }
                HostList.ESCENIC -> {
                    // Same detach-and-clear as the AWS branch, here for the three Escenic buttons.
                    escenicEnvRadioButtons.forEach { b -> (b.parent as? ViewGroup)?.removeView(b) }
                    escenicEnvRadioButtons.clear()
                    val escenicHostEnvList: List<String> = listOf(
                        EscenicHostEnv.DEV.toString(),
                        EscenicHostEnv.STAGE.toString(),
                        EscenicHostEnv.PROD.toString()
                    )
                    for (escenicEnv in escenicHostEnvList) {
                        val radioButton = RadioButton(context).apply {
                            text = escenicEnv
                            setOnCheckedChangeListener { _, isChecked ->
                                if (isChecked) {
                                    sharedPreferences.edit {
                                        putString(
                                            "prefs_escenic_host_env",
                                            EscenicHostEnv.valueOfOrNull(escenicEnv).toString()
                                        )
                                    }
                                }
                            }
                        }
                        escenicEnvRadioButtons.add(radioButton)
                        it.first.addView(radioButton)
                        checkActiveEscenicEnvironment()
                    }
                }
            }
        }
    }

}
