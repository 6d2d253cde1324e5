// Stand-in for MPAndroidChart's LineData (the library is not served): the data sets of a line
// chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

    public LineData() {
    }

    public void addDataSet(ILineDataSet d) {
        if (d != null && !dataSets.contains(d)) {
            dataSets.add(d);
        }
    }

    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < dataSets.size()) {
            dataSets.get(dataSetIndex).addEntry(e);
        }
    }

    /**
     * Removes the entry at x xValue from the data set.
     */
    public boolean removeEntry(float xValue, int dataSetIndex) {
        if (dataSetIndex < 0 || dataSetIndex >= dataSets.size()) {
            return false;
        }
        ILineDataSet set = dataSets.get(dataSetIndex);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == xValue) {
                return set.removeEntry(e);
            }
        }
        return false;
    }

    /** The chart reads its ranges when drawing, so nothing is cached here. */
    public void notifyDataChanged() {
    }

    public void clearValues() {
        dataSets.clear();
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
