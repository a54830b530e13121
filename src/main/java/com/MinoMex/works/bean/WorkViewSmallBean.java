/*
 * Describes one item in a bottom-list section: a title, off and on image resources, an integer
 * value to send, the idwb of its header and an isWork flag. getId returns idwb, so items under the
 * same header give the same id through BaseBean.
 */
package com.MinoMex.works.bean;

/**
 * 底部list子对象
 */
public class WorkViewSmallBean extends BaseBean {

	private String name;// 模式子标题标题
	/*
	 * 模式开关状态的图片
	 */
	private int picOff;// 模式关闭或者默认状态下的图片
	private int picOn;// 模式开启或者 选中之后的图片
	/*
	 * 对应所需的传数
	 */
	private int value;// 所对应的数值
	private int idwb;   //标头功能标识
	private boolean isWork;
	/**
	 * -1 only until construction; both constructors overwrite it with the title length.
	 */
	private int name_length = -1;//名称长度
	/**
	 * Stays -1 unless the seven-argument constructor or setMax_length supplies a value.
	 */
	private int max_length = -1;//最大长度

	public WorkViewSmallBean(String name, int picOff, int picOn, int value, int idwb,boolean isWork){
		this.name = name;
		this.picOff = picOff;
		this.picOn = picOn;
		this.value = value;
		this.idwb = idwb;
		this.isWork = isWork;
		// Computed once here and not updated by setName. A bean built with "Ear" and then renamed
		// to "Nose" still reports 3 until setName_length is called. A null name throws
		// NullPointerException.
		name_length = name.length();
	}

	public WorkViewSmallBean(String name, int picOff, int picOn, int value, int idwb, boolean isWork, int max_length) {
		this.name = name;
		this.picOff = picOff;
		this.picOn = picOn;
		this.value = value;
		this.idwb = idwb;
		this.isWork = isWork;
		name_length = name.length();
        this.max_length = max_length;
    }

	public int getIdwb() {
		return idwb;
	}

	public void setIdwb(int id) {
		this.idwb = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPicOff() {
		return picOff;
	}

	public void setPicOff(int picOff) {
		this.picOff = picOff;
	}

	@Override
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public int getId() {
		// Returns the header tag rather than a per-item id, so getId and getIdwb always agree.
		return idwb;
	}

	public int getPicOn() {
		return picOn;
	}

	public void setPicOn(int picOn) {
		this.picOn = picOn;
	}

	public boolean isWork() {
		return isWork;
	}

	public void setWork(boolean isWork) {
		this.isWork = isWork;
	}

	public int getName_length() {
		return name_length;
	}

	public void setName_length(int name_length) {
		this.name_length = name_length;
	}

    public int getMax_length() {
        return max_length;
    }

    public void setMax_length(int max_length) {
        this.max_length = max_length;
    }
}
