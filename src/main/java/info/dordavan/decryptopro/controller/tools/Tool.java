package info.dordavan.decryptopro.controller.tools;

import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * <p>
 *     Abstract class that defines an android tool. It needs name, and image and an listener,
 *     which are called when this option is selected.
 * </p>
 */


public abstract class Tool {


    protected String name;
    protected int resImg;

    /**
     * Shared by all tools. Set it with setMainActivity before any subclass constructor runs,
     * because those constructors read strings through it.
     */
    protected static MainActivity mainActivity;

    public Tool(String name, int resImg){
        this.name = name;
        this.resImg = resImg;
    }

    /**
     * Called when this tool's entry is selected.
     */
    public abstract void onClick();

    public String getName(){
        return name;
    }

    public int getResImg(){
        return resImg;
    }

    public static void setMainActivity(MainActivity m_mainActivity){
        mainActivity = m_mainActivity;
    }
}
