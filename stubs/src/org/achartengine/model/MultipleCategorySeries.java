// Stand-in for achartengine's MultipleCategorySeries: named categories, each with slice titles and
// values.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultipleCategorySeries implements Serializable {
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<String[]> titles = new ArrayList<>();
    private final List<double[]> values = new ArrayList<>();

    public MultipleCategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, String[] titles, double[] values) {
        this.categories.add(category);
        this.titles.add(titles);
        this.values.add(values);
    }

    public String getTitle() {
        return title;
    }

    public int getCategoriesCount() {
        return categories.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public String[] getTitles(int index) {
        return titles.get(index);
    }

    public double[] getValues(int index) {
        return values.get(index);
    }
}
