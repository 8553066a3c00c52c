package kr.ixvanor.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talkntalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images for list rows off the UI thread. It checks the memory cache, then the disk cache,
 * then the network, and shows the placeholder until the result arrives.
 */
public class ImageLoader {
	 
    MemoryCache memoryCache=new MemoryCache();
    FileCache diskCache; //이미지 정보가 저장되는 파일 디렉토리
    /**
     * Views are held as weak keys, so views no longer referenced drop out. It is synchronized
     * because worker threads read it through isViewReused while the UI thread writes it. The last
     * URL put for a view wins.
     */
    private Map viewUrls=Collections.synchronizedMap(new WeakHashMap<View, String>()); //각각의 사진에 대한 태그별 URL을 지니는 Map
    ExecutorService executor; //이미지별 Thread를 실행시키기 위한 변수
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * loader must be created on the UI thread for UiDisplayTask to run there.
     */
    Handler handler=new Handler();//UI thread의 핸들러
     
    Context context;
    
    Boolean roundCorners = false; //roundBitmap()을 거쳐 표시할 것이면 true
    Bitmap placeholder = null; //URL이 비어 있거나 이미지를 불러오는 중일 때 보여주는 이미지
    
    int placeholderId = R.drawable.blank_frame; //placeholder로 사용할 배경 id
    
    public ImageLoader(Context context, Boolean roundCorners){
    	this.context = context;
    	diskCache = new FileCache(context);
    	
        // At most five loads run at once; further requests wait in the executor's queue.
        executor = Executors.newFixedThreadPool(5);
        this.roundCorners = roundCorners;
                
        placeholder = BitmapFactory.decodeResource(this.context.getResources(), this.placeholderId);
    }
    
 
    public static Bitmap roundBitmap(Bitmap bitmap) {
    	return bitmap;
    }
    
    public static Bitmap plainBitmap(Bitmap bitmap) {
    	return bitmap;
    }

    
    //최초로 이미지를 불러올 때 특정ImageView에 해당 이미지가 곧 로딩될것이라 알림
    private void requestLoad(String url, ImageView view){
    	//해당 이미지의 URL과 ImageView를 한 쌍으로 묶음
        ImageRequest p = new ImageRequest(this, url, view);
      //다른 Thread에서 이 작업이 가능하도록 executor에게 요청
        executor.submit(new LoadTask(this,p));
    }
 
    //입력 스트림의 내용을 출력 스트림으로 복사 (다운받은 이미지를 디스크에 저장할 때 사용)
    public void copyStream(InputStream is, OutputStream os) {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the
        // caller closes both.
        try {
            byte[] bytes=new byte[1024];
            for(;;){
                int count=is.read(bytes, 0, 1024);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }catch(Exception ex){}
    }
    
    public void setImage(String url, ImageView imageView) {
    	// An empty URL and the two noProfileImage keywords are shown directly and are never
    	// downloaded or cached. The view's earlier URL is dropped, so its pending download is not
    	// shown over them.
    	viewUrls.remove(imageView);
    	if("".equals(url)){
    		if(this.roundCorners==true) {
    			imageView.setImageBitmap(roundBitmap(placeholder));
    		} else {
    			imageView.setImageBitmap(plainBitmap(placeholder));
    		}
    	} else if("noProfileImageMale".equals(url)){
    		imageView.setImageBitmap(roundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_profile_noimage_male)));
    	} else if("noProfileImageFemale".equals(url)){
    		imageView.setImageBitmap(roundBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_profile_noimage_female)));
    	} else {
    		// Recorded before requestLoad so the worker's isViewReused check already sees this
    		// URL.
    		viewUrls.put(imageView, url); //VIEW에 URL을 붙임
    		
    		//이전에 다운받아져 있는 이미지가 있는지 파악
    		Bitmap bitmap=memoryCache.get(url);
    		if(bitmap!=null) {
    			if(this.roundCorners==true) {
    				imageView.setImageBitmap(roundBitmap(bitmap));
    			} else {
    				imageView.setImageBitmap(plainBitmap(bitmap));
    			}
    		} else {
    			requestLoad(url,imageView);
    			
    			if(this.roundCorners==true) {
    				imageView.setImageBitmap(roundBitmap(placeholder));
    			} else {
    				imageView.setImageBitmap(plainBitmap(placeholder));
    			}
    		}
    	}
    }
 
	 
//ImageView에 URL로부터 읽은 이미지파일을 적용시킨다.
 public void setImageWithPlaceholder(final String url, ImageView imageView, int placeholderId){
     // The placeholder is decoded again only when another one is asked for.
     if (this.placeholderId != placeholderId)
         placeholder = BitmapFactory.decodeResource(this.context.getResources(), placeholderId);
     this.placeholderId = placeholderId;
     // As in setImage, a pending download for the view's earlier URL is not shown.
     viewUrls.remove(imageView);

     if("noProfileImageMale".equals(url)){
    	 imageView.setVisibility(View.VISIBLE);
    	 imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_profile_noimage_male2));
     } else if("noProfileImageFemale".equals(url)){
    	 imageView.setVisibility(View.VISIBLE);
    	 imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_profile_noimage_female2));
     } else if("".equals(url)){
    	 // An empty URL hides the view instead of showing a placeholder.
    	 imageView.setVisibility(View.GONE);
     } else {
    	 imageView.setVisibility(View.VISIBLE);
         // Recorded before requestLoad so the worker's isViewReused check already sees this URL.
         viewUrls.put(imageView, url); //VIEW에 URL을 붙임
         
         //이전에 다운받아져 있는 이미지가 있는지 파악
         Bitmap bitmap=memoryCache.get(url);
         if(bitmap!=null) { 
             //다운 받아져있다면 적용
         	if(this.roundCorners==true) {
         		imageView.setImageBitmap(bitmap);
         	} else {
         		imageView.setImageBitmap(bitmap);
         	}
         	
         	
         } else {
        	 // 없으면 다른 이미지를 로딩할 수도 있으니까
        	 //해당 URL과 위 ImageView를 다운 요청한다.
             requestLoad(url,imageView);
             
             if(this.roundCorners==true) {
            	 imageView.setImageBitmap(placeholder);
            } else {
            	imageView.setImageBitmap(placeholder);
            }
	           
         }
     }
 }
 
    
//읽은 이미지파일을 디스크에서 크기를 줄여 비트맵으로 로드시킨다.
    private Bitmap decodeFile(File f){
        try {
            //디코딩 옵션 구성
            BitmapFactory.Options o=new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixels are allocated.
            o.inJustDecodeBounds=true;
          
            FileInputStream stream1=new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();
             
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            
            //이미지크기 설정
            int IMAGE_MAX_SIZE = 512;
            
            // Example: a 2048x2048 file passes once (1024 >= 512), leaving 512x512 and scale 2.
            // The next test (256) fails, so it decodes with inSampleSize 2, about 1024x1024. A
            // file with either side under 1024 decodes at full size.
            while(true){
                if(width_tmp/2>=IMAGE_MAX_SIZE && height_tmp/2>=IMAGE_MAX_SIZE){
                    width_tmp/=4;//원본 이미지의 1/4 사이즈로 low해질때까지
                    height_tmp/=4;
                    scale*=2;
                } else {
                    break;
                }
            }
            
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream stream2=new FileInputStream(f);
            Bitmap bitmap =  BitmapFactory.decodeStream(stream2, null, o2); 
            stream2.close();
            
            return bitmap;
        //파일을 찾을 수 없을 때 null 반환 
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
		}
        
        // Returns null when the file is absent or unreadable, which loadBitmap takes as a cache
        // miss.
        return null;
    }
    
     //파일 캐쉬 폴더에 이미 저장한 이미지가 있다면 해당 파일에 접근해 비트맵으로 만든다.
    //없을 경우 URL로부터 이미지를 읽어 비트맵을 반환
    Bitmap loadBitmap(String url) { 
    	// 이미지파일이 없을 경우 null 
      if (url == null) return null;
      
  	  // The same file is both the cache lookup and the download target.
  	  File f = diskCache.getCacheFile(url);
  	 
  	  //만약 파일캐쉬폴더에 해당 이미지파일이 있다면 해당 이미지파일로부터 비트맵 반환
  	  Bitmap b = decodeFile(f);
         if(b!=null)
             return b;
         
       //캐쉬에 해당이미지파일이 없다면 URL로부터의 이미지 읽어 비트맵으로 만든뒤 diskcache폴더에 저장
      try {
          Bitmap bitmap=null;
          URL imageUrl = new URL(url);
          HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
          conn.setConnectTimeout(30000);
          conn.setReadTimeout(30000);
          conn.setInstanceFollowRedirects(true);
          InputStream is=conn.getInputStream();
          
          // The response is written to disk first and then decoded from the file, so downloaded
          // images get the same downscaling as cached ones.
          OutputStream os = new FileOutputStream(f);
          copyStream(is,os);
          os.close();
          conn.disconnect();
           
          bitmap = decodeFile(f);
           
          return bitmap;
      } catch(Throwable ex) {
    	  ex.printStackTrace();
    	  // On OutOfMemoryError the memory cache is emptied to release bitmaps. Every failure
    	  // returns null.
    	  if(ex instanceof OutOfMemoryError)
    		  memoryCache.clear(); //메모리 캐쉬에 존재하는 이미지 제거
    	  return null;
      }
  }
 
    
  //요청한 ImageView가 그 사이 다른 URL에 재사용되었거나 URL 정보가 없으면 true
  boolean isViewReused(ImageRequest p){
      // Compares against the latest URL put for the view, so a result for an earlier URL is
      // dropped.
      String tag = (String)viewUrls.get(p.view);
      return tag==null || !tag.equals(p.url);
  }
}
