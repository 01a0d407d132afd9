/*
 * Holds the display data and the PhotoMovieFactory type for one transition choice; PicTurnAdapter
 * reads its icons, name and flag.
 */
package bean;

import com.stark.photomovie.PhotoMovieFactory;

/** One transition choice of the picture-to-video screen. */
public class PicTurnItem {
    public int icon;
    /**
     * Drawable id shown instead of icon while selected is true.
     */
    public int selectedIcon;
    public String name;
    public boolean selected;
    public PhotoMovieFactory.PhotoMovieType type;

    public PicTurnItem(int icon, int selectedIcon, String name, boolean selected, PhotoMovieFactory.PhotoMovieType type) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.name = name;
        this.selected = selected;
        this.type = type;
    }
}
