/*
 * Edits the dose times of one medication passed in through the intent and hands the edited
 * medication back as the activity result. onCreate takes the medication's first
 * MedicationSchedule, or a new empty one, and builds one DailySchedule per entry in
 * Constants.DOSAGE_TIMES by matching stored times. It shows these rows in a DosageAdapter list
 * together with a pill image. A dialog sets the frequency name on a button. On update, slots with
 * a positive dose are saved in 24-hour form with the chosen frequency's patterns, and the
 * medication is returned with RESULT_OK; close returns RESULT_CANCELED. While alive it is
 * registered on an Otto bus and holds an open local database.
 */
package com.belvarel.medical.tracker.medication

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.belvarel.common.AxialBaseActivity
import com.belvarel.common.ui.widget.Button
import com.belvarel.common.utils.Constants
import com.belvarel.db.DaoMaster
import com.belvarel.db.DaoSession
import com.belvarel.db.LocalReminderDao
import com.belvarel.medical.R
import com.belvarel.medical.models.Med
import com.belvarel.medical.sharedpreferences.SharedPersistence
import com.belvarel.medical.tracker.medication.enums.Frequency
import com.belvarel.medical.tracker.medication.enums.PillColor
import com.belvarel.medical.tracker.medication.enums.PillShape
import com.belvarel.medical.utils.DateConversion
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import java.util.ArrayList

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class DosageActivity : AxialBaseActivity() {

    @BindView(R.id.pill_frequency_button)
    lateinit var pillFrequencyButton: TextView

    @BindView(R.id.list_view)
    lateinit var listView: ListView

    @BindView(R.id.title)
    lateinit var titleView: TextView

    @BindView(R.id.update_med_schedule)
    lateinit var updateMedSchedule: Button

    lateinit var medication: Med

    @Inject
    lateinit var mBus: Bus

    @Inject
    lateinit var sharedPersistence: SharedPersistence

    lateinit var medicationSchedule: MedicationSchedule

    private val TAG = "Dosage Activity"

    /**
     * Fixed slot labels; each becomes one list row, in this order.
     */
    private val dosageTimes = Constants.DOSAGE_TIMES
    private var dosageAdapter: DosageAdapter? = null
    /**
     * The same list object is given to DosageAdapter, and updateMedList reads the doses back from
     * it.
     */
    private var dailySchedules: MutableList<DailySchedule> = ArrayList()
    /**
     * Set when any stored slot has a nonzero dose; it decides whether the frequency text comes
     * from the stored patterns or defaults to daily.
     */
    private var hasDosage: Boolean = false
    private var db: SQLiteDatabase? = null
    private var daoMaster: DaoMaster? = null
    private var daoSession: DaoSession? = null
    private var localDao: LocalReminderDao? = null

    companion object {
        private var MEDICATION = "medication"
        /**
         * JvmStatic lets Java callers reach the key as a static method.
         */
        @JvmStatic
        fun getMEDICATION():String{
            return MEDICATION
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_dosage)
        ButterKnife.bind(this)
        // Registration lets Otto deliver String events to updateMedResponse; onDestroy undoes it.
        mBus.register(this)

        titleView.text = getString(R.string.card_medication)

        // Get the medication
        val intent = getIntent()
        // The caller must put a Med under BUNDLE_MEDICATION, or this cast throws.
        medication = intent.getSerializableExtra(Constants.BUNDLE_MEDICATION) as Med

        // Only the first schedule is edited, and updateMedList later replaces the whole list with
        // it alone.
        if (medication.medicationSchedules.size > 0) {
            medicationSchedule = medication.medicationSchedules[0] as MedicationSchedule
        } else {
            medicationSchedule = MedicationSchedule()
        }

        // Both are reset before checkDailySchedules appends rows and sets hasDosage, which
        // setFrequencyText reads.
        dailySchedules = ArrayList()
        hasDosage = false
        checkDailySchedules()

        // Create the med pill visualization
        val medPillView = createMedPillView()

        // Create and set the list adapter
        dosageAdapter = DosageAdapter(this, 0, dailySchedules, medPillView)
        listView.setAdapter(dosageAdapter!!)

        // Local database setup
        val helper = DaoMaster.DevOpenHelper(this, "meds-db", null) //The Sqlite database
        // The database stays open until onDestroy closes it.
        db = helper.getWritableDatabase()
        daoMaster = DaoMaster(db)
        daoSession = daoMaster?.newSession()

        localDao = daoSession?.localReminderDao


        setFrequencyText()
    }

    /**
     * Stored times are 24-hour ("HH:mm", as updateMedList saves them), so both sides are compared
     * in that form; a match takes the slot's 12-hour label back for display. On a miss, the new
     * zero-dose entry is returned but not added to medicationSchedule.
     */
    fun getDailyScheduleForTime(time: String): DailySchedule {
        // Creating the list lets the loop run on a schedule with no entries, and leaves that empty
        // list on the schedule.
        if (medicationSchedule.dailySchedule == null) {
            medicationSchedule.dailySchedule = ArrayList()
        }
        // Try to get this dailySchedule from medicationSchedule
        for (ds in medicationSchedule.dailySchedule) {
            // When two stored entries share a time, the first one wins.
            if (DateConversion.convert12HourTo24Hour(ds.time) == DateConversion.convert12HourTo24Hour(time)) {
                ds.time = time
                return ds
            }
        }


        val ds = DailySchedule()
        ds.dose = 0f
        ds.time = time
        return ds
    }

    /**
     * With no nonzero dose the button shows DAILY whatever patterns are stored; the non-null
     * assertion throws if parseFromPattern returns null.
     */
    private fun setFrequencyText() {
        var frequency: Frequency? = Frequency.DAILY
        if (hasDosage) {
            frequency = Frequency.parseFromPattern(
                    medicationSchedule.weeklySchedule,
                    medicationSchedule.weeksPattern
            )
        }
        pillFrequencyButton.text = frequency!!.frequencyName

    }

    private fun createMedPillView(): MedPillView {
        // Get shape
        var shape = medication.shape
        // A null shape or color name is parsed as an empty string.
        var pillShape= PillShape.parseFromName(shape.orEmpty())

        // Create pill color
        val color=medication.color
        val pillColor = PillColor.parseFromName(color.orEmpty())

        // Create the medication pill view
        pillShape = PillShape.getSecondaryShapeIfExist(pillShape)
        val strength=medication.score
        // The score is one-based and the view wants a zero-based index, so a score of 1 gives
        // index 0.
        val strengthIndex:Int = strength-1

        return MedPillView(this, pillShape, pillColor, strengthIndex)
    }

    /**
     * Walks DOSAGE_TIMES in order, so row positions follow slot order; stored entries whose time
     * matches no slot get no row.
     */
    private fun checkDailySchedules() {
        var x = 0
        var time: String
        var ds: DailySchedule
        val len = dosageTimes.size

        while (x < len) {
            time = dosageTimes[x]
            ds = getDailyScheduleForTime(time)
            if (ds.dose != 0f) {
                hasDosage = true
            }
            dailySchedules.add(ds)
            x++
        }
    }

    @OnClick(R.id.close)
    fun close() {
        val intent = Intent()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    @OnClick(R.id.pill_frequency_button)
    fun pillFrequencyButtonClicked() {
        showPillFrequencyList()
    }

    @OnClick(R.id.update_med_schedule)
    fun updateMedClicked() {
        // Keeps a second tap from running the update again before the activity finishes.
        updateMedSchedule.setEnabled(false)


        // updateMedList changes medication in place, so the intent below carries the edited
        // schedule.
        updateMedList()
        val intent = Intent()
        intent.putExtra(Constants.BUNDLE_MEDICATION, medication)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Subscribe
    fun updateMedResponse(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_LONG).show()


    }

    /**
     * A choice here only changes the button text; updateMedList turns that text into a schedule
     * pattern.
     */
    private fun showPillFrequencyList() {
        val builderSingle = AlertDialog.Builder(this)
        builderSingle.setTitle(getString(R.string.choose_frequency))

        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice)

        arrayAdapter.addAll(Frequency.getFrequencies())

        builderSingle.setNegativeButton(
                "cancel"
        ) { dialog, which -> dialog.dismiss() }

        builderSingle.setAdapter(
                arrayAdapter
        ) { dialog, which ->
            val strName = arrayAdapter.getItem(which)
            pillFrequencyButton.text = strName
            dialog.dismiss()
        }
        builderSingle.create().show()
    }

    /**
     * Keeps only positive doses, so a slot at 0 is dropped and one at 0.5 is kept. The kept
     * DailySchedule objects are the same ones in dailySchedules, so their times become 24-hour
     * there as well.
     */
    private fun updateMedList() {
        var ds: DailySchedule? = null
        var dose: Float = 0f

        val newDailyList = ArrayList<DailySchedule>()
        for (i in dailySchedules.indices) {
            ds = dailySchedules[i]
            dose = ds.dose
            if (dose > 0) {
                var time = ds.time
                time = DateConversion.convert12HourTo24Hour(time)
                ds.time = time
                newDailyList.add(ds)
            }
        }
        medicationSchedule.dailySchedule = newDailyList
        // The button text has to be a name Frequency.parseFromName recognises; if it returns null,
        // the assertions below throw.
        val freqText = pillFrequencyButton!!.text.toString()
        val freq = Frequency.parseFromName(freqText)

        medicationSchedule.weeksPattern = freq!!.weekPattern
        medicationSchedule.weeklySchedule = freq!!.weeklySchedule

        // Any other schedules the medication had are dropped.
        val newSchedules = ArrayList<MedicationSchedule>()
        newSchedules.add(medicationSchedule)
        medication.medicationSchedules = newSchedules


    }

    override fun onBackPressed() {
        super.onBackPressed()

        val intent = Intent()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Undoes the bus registration and closes the database opened in onCreate.
     */
    override fun onDestroy() {
        mBus.unregister(this)
        db?.close()
        super.onDestroy()
    }
}
