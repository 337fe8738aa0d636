package com.dalvario.modules.dagongloan.model;

/**
 * One row of the review progress list. logo is the normal icon and logo2 the lit one. The two
 * color fields hold colors for the content and progress text.
 */
public class LvExamineModel {
	private int logo;//图标
	private String content;//进度内容
	private String progress;//进程的值
	private int contentColor;//记录内容的颜色;
	private int progressColor;//记录值得颜色
	private int logo2;//图标2，记录点亮的

	public LvExamineModel(int logo, String content, String progress, int contentColor, int progressColor,int logo2) {
		this.logo = logo;
		this.content = content;
		this.progress = progress;
		this.contentColor = contentColor;
		this.progressColor = progressColor;
		this.logo2 = logo2;
	}

	/**
	 * Leaves ints at 0 and strings null; fill every field through the setters before the row is
	 * shown.
	 */
	public LvExamineModel() {

	}


	/**
     * 获取logo
     * 
     * @return 返回logo
     */
    public int getLogo() {
        return logo;
    }

    /**
     * 设置logo
     * 
     * @param logo the logo to set
     */
    public void setLogo(int logo) {
        this.logo = logo;
    }

    /**
     * 获取content
     * 
     * @return 返回content
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置content
     * 
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取progress
     * 
     * @return 返回progress
     */
    public String getProgress() {
        return progress;
    }

    /**
     * 设置progress
     * 
     * @param progress the progress to set
     */
    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * 获取contentColor
     * 
     * @return 返回contentColor
     */
    public int getContentColor() {
        return contentColor;
    }

    /**
     * 设置contentColor
     * 
     * @param contentColor the contentColor to set
     */
    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    /**
     * 获取progressColor
     * 
     * @return 返回progressColor
     */
    public int getProgressColor() {
        return progressColor;
    }

    /**
     * 设置progressColor
     * 
     * @param progressColor the progressColor to set
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

	/**
	 * 获取logo2
	 *
	 * @return 返回logo2
	 */
	public int getLogo2() {
		return logo2;
	}

	/**
	 * 设置logo2
	 *
	 * @param logo2
	 *            the logo2 to set
	 */
	public void setLogo2(int logo2) {
		this.logo2 = logo2;
	}
}
