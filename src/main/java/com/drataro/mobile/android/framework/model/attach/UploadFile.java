/*
 * Holds one upload item: a form field name, a file name, a content type defaulting to
 * application/octet-stream, and content from one of three sources: a File, a FileInputStream or an
 * in-memory byte array. Each constructor pair fills exactly one source and leaves the other two
 * null, so readers must check which getter returns non-null. The stream is transient, so after
 * serialization only a File or byte-array source remains.
 */
package com.drataro.mobile.android.framework.model.attach;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public class UploadFile implements Serializable {

	private static final long serialVersionUID = 4023633386149473323L;
	
	//文件内容类型
	private String contentType = "application/octet-stream";
    //上传文件名称
    private String filename;
    //表单上传名称
    private String formName;
    //文件本地路径
    private File file;
    //根据路径获取文件流[路径和文件流两者必填一个]，流不随对象序列化
    private transient FileInputStream inStream;
    //内存字节数
    private byte[] data;
    
    /**
     * 文件上传
     * @param formName
     * @param filename
     * @param file
     */
    public UploadFile(String formName, String filename, File file) {
        this.filename = filename;
        this.formName = formName;
        this.file = file;
    }

    /**
     * A null contentType keeps the octet-stream default. setContentType, by contrast, stores null
     * as given.
     */
    public UploadFile(String formName, String filename, File file, String contentType) {
        this.filename = filename;
        this.formName = formName;
        this.file = file;
        if(contentType!=null) this.contentType = contentType;
    }
    
    /**
     * 文件上传
     * @param formName
     * @param filename
     * @param inStream
     */
    public UploadFile(String formName, String filename, FileInputStream inStream) {
        this.filename = filename;
        this.formName = formName;
        this.inStream = inStream;
    }

    public UploadFile(String formName, String filename, FileInputStream inStream, String contentType) {
        this.filename = filename;
        this.formName = formName;
        this.inStream = inStream;
        if(contentType!=null) this.contentType = contentType;
    }
    
    /**
     * 字节数据上传
     * @param filename
     * @param data
     * @param formName
     */
    public UploadFile(String filename, byte[] data, String formName) {
    	// These byte-array constructors take filename first and formName third, the reverse of the
    	// File and stream constructors, so swapped arguments still compile.
    	this.data = data;
        this.filename = filename;
        this.formName = formName;
    }

    public UploadFile(String filename, byte[] data, String formName, String contentType) {
    	this.data = data;
        this.filename = filename;
        this.formName = formName;
        if(contentType!=null) this.contentType = contentType;
    }
    
    public File getFile() {
        return file;
    }
    
    public FileInputStream getInStream() {
        return inStream;
    }

    public byte[] getData() {
    	return data;
    }
    
    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

	/**
	 * Setting a stream or file does not clear another source already set, so two may then be
	 * present.
	 */
	public void setInStream(FileInputStream inStream) {
		this.inStream = inStream;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
