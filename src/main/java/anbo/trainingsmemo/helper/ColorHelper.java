/*
 * Returns one fixed color resource id, whatever muscle group name is passed.
 */
package anbo.trainingsmemo.helper;

import anbo.trainingsmemo.R;

public class ColorHelper {

    public int getColor(String muscleGroup) {


        return R.color.bizeps;
    }
}
