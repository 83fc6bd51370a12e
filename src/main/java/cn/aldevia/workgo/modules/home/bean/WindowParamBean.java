/*
 * Groups a window's width, height and density as plain public fields.
 */
package cn.aldevia.workgo.modules.home.bean;

public class WindowParamBean {
    public int width;
    public int height;
    public float density;
}
