/*
 * Bitmap and file helpers: square scaling with an off-center crop, cropping a rectangle whose
 * start is pulled back inside the image, stretching to an exact size, PNG encoding to bytes or
 * files, decoding bytes, reading a stream fully, writing bytes to a file, making folders, listing
 * names by keyword and making video thumbnails. All methods are static and independent of one
 * another, except that recBtmap is a single shared slot read and written through getRecBtmap and
 * setRecBtmap. Several methods report failure by returning null instead of throwing.
 */
package com.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageDispose {
	//图片缓存
	static Bitmap recBtmap = null;
	/**
	 * 拉伸图片
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap,
			int edgeLength) {
		// A null bitmap or a non-positive edge gives null, and a bitmap that is not larger than
		// edgeLength on both sides comes back as the same object, not a copy.
		if (null != bitmap && edgeLength > 0) {
			if(bitmap.getWidth()>edgeLength
			   &&bitmap.getHeight()>edgeLength)
			{
				Bitmap result = null;
				int widthOrg = bitmap.getWidth();
				int heightOrg = bitmap.getHeight();
				// Multiplying before dividing keeps integer precision: for 1200×800 and edgeLength
				// 400, longerEdge is 400*1200/800 = 600, so the image scales to 600×400 with its
				// shorter side equal to edgeLength.
				int longerEdge = edgeLength * Math.max(widthOrg, heightOrg)
						/ Math.min(widthOrg, heightOrg);
				int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
				int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
				Bitmap scaledBitmap;

				try {
					scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
							scaledHeight, true);
				} catch (Exception e) {
					return null;
				}

				// 截取图片区域，起点为多出部分的六分之一处
				int xTopLeft = (scaledWidth - edgeLength) / 6;
				// Continuing with 600×400, xTopLeft is (600-400)/6 = 33 and yTopLeft is 0, so the
				// crop starts 33 pixels in rather than at the exact center, which would be 100.
				int yTopLeft = (scaledHeight - edgeLength) / 6;
				try {
					result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft,
							edgeLength, edgeLength);
					// Only the intermediate scaled copy is recycled; the caller's bitmap stays
					// alive and is still the caller's to free.
					scaledBitmap.recycle();
				} catch (Exception e) {
					result = null;
				}
				return result;
			}
			else
			{
				return bitmap;
			}


		}
		return null;
	}
	/**
	 * 截取图片
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap,int startX,int startY,int x,int y) {
		
		if(bitmap==null)
		{
			return null;
		}
		if(startX<0)
		{
			startX=0;
		}
		if(startY<0)
		{
			startY=0;
		}
		// Out-of-range starts are first clamped to 0, then pulled back so the region ends at the
		// edge: width 100, startX 80 and x 40 give startX 60. x and y must not exceed the bitmap's
		// size, or the start turns negative and createBitmap throws.
		if(bitmap.getWidth()<(startX+x))
		{
			startX=bitmap.getWidth()-x;
		}
		if(bitmap.getHeight()<(startY+y))
		{
			startY=bitmap.getHeight()-y;
		}
		
		return Bitmap.createBitmap(bitmap, startX, startY, x, y);
	}
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams, so
	 * the caller's stream cannot be reused afterwards.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {  
        byte[] buffer = new byte[1024];  
        int len = -1;  
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        while ((len = inStream.read(buffer)) != -1) {  
            outStream.write(buffer, 0, len);  
        }  
        byte[] data = outStream.toByteArray();  
        outStream.close();  
        inStream.close();  
        return data;  
    	}
	/**
	 * 从字节数组中获取图片
	 * @param bytes 图片字节数组
	 * @param opts new BitmapFactory.Options()
	 * @return
	 */
	 public static Bitmap getPicFromBytes(byte[] bytes,  
	            BitmapFactory.Options opts) {  
	        // Null bytes give null, and null opts selects the default decode; BitmapFactory itself
	        // returns null when the bytes are not a decodable image.
	        if (bytes != null)   
	            if (opts != null) {  
	                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,  
	                        opts);  
	            } else {  
	                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
	            }  
	        return null;  
	    } 
	 public static Bitmap getRecBtmap() {
		return recBtmap;
	}
	
	
	public static void setRecBtmap(Bitmap recBtmap) {
		ImageDispose.recBtmap = recBtmap;
	}
	/**
	 * 用于根据宽度，高度图片进行缩放
	 * @param bitmap 原始图片
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h){   
        Bitmap newBmp = null;  
          
          
        //获得图片的宽高   
        int width = bitmap.getWidth();   
        int height = bitmap.getHeight();     
        // Width and height are scaled independently, so the aspect ratio is not kept: 200×100
        // stretched to 100×100 uses the factors 0.5 and 1.0.
        float scaleWidth = ((float)w) / width;   
        float scaleHeight = ((float)h) / height;  
        // 取得想要缩放的matrix参数   
        Matrix matrix = new Matrix();   
        matrix.postScale(scaleWidth, scaleHeight);    
        // 得到新的图片   
        newBmp = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);  
          
        return newBmp;  
          
    }  
	/**
	 * 用于Bitmap图片转字节数组
	 * @param bitmap 原始图片
	 * @return
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 // PNG is lossless, so the quality value 100 does not change the output.
		 bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		 return baos.toByteArray();
	}
	/**
	 * 用于保存字节数组成文件
	 * @param buf 保存文件的字节数组
	 * @param filePath 保存的路径
	 * @return
	 */
	public static File getFileFromBytes(byte[] buf, String filePath) {  
        BufferedOutputStream bos = null;  
        FileOutputStream fos = null;  
        File file = null;  
        try {  
            file = new File(filePath);
            // On a write failure null is returned instead of an empty or partial file.
            fos = new FileOutputStream(file);  
            bos = new BufferedOutputStream(fos);  
            bos.write(buf);  
        } catch (Exception e) {  
            e.printStackTrace();  
            file = null;
        } finally {  
            // Closing the buffered stream flushes it and also closes fos; a failed flush or close
            // makes the result null as well.
            if (bos != null) {  
                try {  
                    bos.close();  
                } catch (IOException e1) {  
                    e1.printStackTrace();  
                    file = null;
                }  
            }  
        }  
        return file;  
    }  
	/**
	 * 确保目录存在
	 * @param path
	 * @return
	 */
	public static boolean isFolderExists(String path) {
		File file = new File(path);
		// Returns false only when the path is missing and mkdirs cannot create it.
		if (!file.exists()) {
			// mkdirs also creates missing parent folders.
			if (file.mkdirs()) {
				return true;
			} else
				return false;
		}
		return true;
	}
	/**
	 * 根据目录获得该目录所有文件名
	 * @param sPath 指定目录
	 * @param fileName 文件名查询关键字
	 * @return
	 */
	public static List<String> getFilesAllName(String sPath,String fileName) {
		List<String> result = null;
		File file = new File(sPath);
		// 列出目录下的所有文件
			File[] files = file.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read, and the
			// caller then gets null rather than an empty list.
			if (files == null) {// 如果目录为空
				Log.e("error", "空目录");
				return result;
			}
			result = new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
					// A match anywhere in the name counts, the very start included.
					if (files[i].getName().indexOf(fileName) >= 0) {
						result.add(files[i].getName());
					}
					// The check runs after entry i has been handled, so at most 502 entries,
					// indexes 0 to 501, are examined.
					if (i>500) {//文件过多时只处理前面的一部分
						return result;
					}
			}
		return result;
	}
	/**
	 * 缩略图
	 * @param videoPath 视频路径
	 * @param width 生成的图片宽度
	 * @param height  生成的图片高度
	 * @param kind  MediaStore.Images.Thumbnails.MICRO_KIND 或  MediaStore.Images.Thumbnails.MINI_KIND
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		// 获取视频的缩略图
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// extractThumbnail center-crops the frame to width×height, and OPTIONS_RECYCLE_INPUT frees
		// the full-size frame that createVideoThumbnail returned.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	/**
	 * 使用Bitmap将二进制图片写入文件中
	 * @param filePath 文件的路径
	 * @param bm Bitmap图片
	 * @param QUALITY 图片压缩的比例（0~100之间）
	 */
	public static void BitMapToFile(String filePath,Bitmap bm,final int QUALITY )
	{
		try {
			File fileOut = new File(filePath);
			// Any existing file is deleted and recreated so the new PNG replaces it. IOExceptions
			// are only printed, so the caller gets no sign of failure.
			if(fileOut.exists())
			{
				fileOut.delete();
			}
			if(!fileOut.exists())
			fileOut.createNewFile();
			FileOutputStream fos = new FileOutputStream(fileOut);
			bm.compress(Bitmap.CompressFormat.PNG, QUALITY, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
