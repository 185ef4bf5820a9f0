// Stand-in for MPAndroidChart 3.x's PieEntry: the app only declares a list of them.
package com.github.mikephil.charting.data;

public class PieEntry {
}
