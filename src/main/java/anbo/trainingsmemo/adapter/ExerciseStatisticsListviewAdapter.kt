/*
 * Feeds a ListView with one row per recorded set of an exercise, showing set number, repetitions
 * and weight. getView inflates the row layout only when no recycled row is passed in, then fills
 * its three TextViews from the list entry at that position, while getCount limits positions to the
 * list size.
 */
package anbo.trainingsmemo.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import anbo.trainingsmemo.R
import anbo.trainingsmemo.model.ExerciseTrackingHaveSets

class ExerciseStatisticsListviewAdapter(val listOfExerciseHaveSets: List<ExerciseTrackingHaveSets>, //übergebene Liste wird in Klassendefinition eingefügt
                                        val activity: Activity): BaseAdapter() { //val activity ist nötig für layoutInflater

    /**
     * Holds the row most recently returned by getView and is overwritten on every call, so it
     * belongs to no fixed position.
     */
    lateinit var view: View

    private val inflater: LayoutInflater =  activity.layoutInflater



/*########################################## Block mit "ovveride-Funktionen" ############################################*/

    override fun getView( position: Int, convertView: View?, parent: ViewGroup?): View { //muss überschrieben werden


        if (convertView == null) { view = inflater.inflate(R.layout.list_exercise_rows_table_unit,parent,false) } else { view = convertView }



        // Set-Nummer
        val numberOfSet = position+1
        // Set numbers count from one, so position 0 shows "1".
        view.findViewById<TextView>(R.id.textSetNumber).text = numberOfSet.toString()

        // Wiederholungszahl
        view.findViewById<TextView>(R.id.textRepsNumber).text = listOfExerciseHaveSets[position].number_of_reps.toString()

        // Gewicht
        view.findViewById<TextView>(R.id.textWeightNumber).text = listOfExerciseHaveSets[position].weight.toString()


        return view
    }




    /**
     * Returns the position itself rather than the list entry.
     */
    override fun getItem(position: Int): Any {
        return position //muss überschrieben werden
    }



    /**
     * The id equals the position, so position 2 gives id 2.
     */
    override fun getItemId(position: Int): Long {  //muss überschrieben werden
        return position.toLong()
    }



    override fun getCount(): Int { //muss überschrieben werden
        return listOfExerciseHaveSets.size
    }
}
