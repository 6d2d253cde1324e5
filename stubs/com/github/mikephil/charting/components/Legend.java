// Stand-in for MPAndroidChart's Legend (the library is not served): the chart's legend, which
// this stand-in never draws.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
