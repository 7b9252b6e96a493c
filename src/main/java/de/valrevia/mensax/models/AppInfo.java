/*
 * Plain public-field holder for a source, a folder, two ad unit ids and a Cafeteria list.
 */
package de.valrevia.mensax.models;

import java.util.ArrayList;

public class AppInfo {

    public String source;
    public String folder;
    public String adUnitIdBottom;
    public String adUnitIdInline;

    public ArrayList<Cafeteria> list;

}
