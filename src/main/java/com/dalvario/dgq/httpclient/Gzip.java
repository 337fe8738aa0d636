/*
 * Converts between text and gzip-compressed data entirely in memory. gzipCompress and gzip(byte[])
 * carry the compressed bytes inside a String decoded as ISO-8859-1, and gzipUnCompress turns that
 * String back into the same bytes before inflating them. gzip(String) returns raw bytes, and the
 * two gunzip overloads inflate a stream or a byte array. The decompressors catch read failures and
 * return an empty string, null or partial text instead of throwing.
 */
package com.dalvario.dgq.httpclient;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Gzip {
	
	/** 
	 * 压缩 
	 */  
	public static String gzipCompress(String str) throws IOException {  
	    // Null and empty input are returned unchanged, so an empty string never gets a gzip
	    // header.
	    if (str == null || str.length() == 0) {  
	        return str;  
	    }  
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    GZIPOutputStream gzip = new GZIPOutputStream(out);  
	    try {  
	        // getBytes() uses the platform default charset, and gzipUnCompress decodes with
	        // out.toString(), which also uses the default, so the round trip keeps the text only
	        // under the same default charset.
	        gzip.write(str.getBytes());  
	    } catch(Exception e) {
	    	// write errors are ignored; whatever was written is returned
	    } finally {  
	        // Closing writes the gzip trailer; reading out before the close would give data that
	        // cannot be fully inflated.
	        gzip.close();  
	    }  
	    // ISO-8859-1 maps each byte 0..255 to exactly one char, so gzipUnCompress can recover the
	    // exact bytes with getBytes("ISO-8859-1").
	    return out.toString("ISO-8859-1");  
	}
	
	/**
	 * 解压
	 */
	public static String gzipUnCompress(String str) throws IOException {  
	    if (str == null || str.equals("")) {  
	        return str;  
	    }  
	    String outStr = "";
	    ByteArrayOutputStream out = null;
	    ByteArrayInputStream in  = null;
	    GZIPInputStream gunzip = null;
	    try{
	    	out = new ByteArrayOutputStream();  
		    in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));  
		    gunzip = new GZIPInputStream(in);  
		    byte[] buffer = new byte[1024]; 
		    int offset = -1; 
		    // read returns -1 at end of stream; each pass copies a chunk of up to 1024 inflated
		    // bytes.
		    while ((offset = gunzip.read(buffer)) >= 0) {  
		        out.write(buffer, 0, offset);  
		    }  
		    outStr = out.toString(); 
	    }catch(Exception e) {
	    	// Corrupt or non-gzip input, and running out of memory below, both give an empty
	    	// string instead of an exception.
	    	outStr = "";
	    } catch (OutOfMemoryError e) {
	    	outStr = "";
	   } finally { 
	    	if(null != gunzip) {  
	            try {
	                gunzip.close();  
	            } catch (IOException e) {
	            }
	        } 
	        if(null != in) {  
	            try {
	                in.close();  
	            } catch (IOException e) {
	            }
	        } 
	        if (null != out) {  
	            try {
	                out.close();  
	            } catch (IOException e) {
	            }
	        } 
	    } 
	      
	    return outStr;  
	}  
	
	public static String gzip(byte[] primStr) {
		if (primStr == null) {
			return null;
		}
		ByteArrayOutputStream bos_out = null;
		GZIPOutputStream gzip_out = null;
		try {
			bos_out = new ByteArrayOutputStream();
			gzip_out = new GZIPOutputStream(bos_out);
			gzip_out.write(primStr);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (gzip_out != null) {
				try {
					gzip_out.close();
				}
				catch (IOException e) {
				}
			}
			if (bos_out != null) {
				try {
					bos_out.close();
				}
				catch (IOException e) {
				}
			}
		}
		// Uses the same ISO-8859-1 form as gzipCompress, so gzipUnCompress can inflate this
		// result.
		return new String(bos_out.toByteArray(), Charset.forName("ISO-8859-1"));
	}
	
	public static byte[] gzip(String primStr) {
	    // Unlike gzipCompress, empty input gives null rather than an empty result.
	    if (primStr == null || primStr.length() == 0) {
	      return null;
	    }
	    ByteArrayOutputStream bos_out = new ByteArrayOutputStream();
	    GZIPOutputStream gzip_out = null;
	    try {
	      gzip_out = new GZIPOutputStream(bos_out);
	      gzip_out.write(primStr.getBytes());
	    }
	    catch (IOException e)
	     {
	      e.printStackTrace();
	    }
	    finally {
	      if (gzip_out != null)
	        try {
	          gzip_out.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	    }
	    // After a write failure this returns whatever bytes reached the buffer.
	    return bos_out.toByteArray();
	}
	
	
	public static String gunzip(InputStream in,boolean isGzip) {
	    GZIPInputStream gzin = null;
	    InputStreamReader r = null;
	    StringBuffer sb = new StringBuffer();
	    try {
	    	// Only the gzip path decodes as UTF-8; plain input is read with the platform default
	    	// charset.
	    	if(isGzip){
	    		gzin = new GZIPInputStream(in);
		    	r = new InputStreamReader(gzin,"UTF-8");	
	    	}else{
	    		r = new InputStreamReader(in);
	    	}
	    	
	    	BufferedReader br = new BufferedReader(r);
	    	String tempbf;
	    	// readLine strips line endings and each line gets "\r\n" appended, so "a\nb" comes
	    	// back as "a\r\nb\r\n".
	    	while ((tempbf = br.readLine())!=null) {
	    		sb.append(tempbf);
		        sb.append("\r\n");
	    	}
	    } catch (IOException ex) {
	      ex.printStackTrace();
	    } catch (OutOfMemoryError e2) {
	      // return whatever was read so far
	    } finally {
	      if (r != null) {
	        try {
	        	r.close();
	        } catch (Exception e) {
	        }
	      }
	      if (gzin != null)
	        try {
	          gzin.close();
	        } catch (Exception e) {
	        }
	    }
	    return sb.toString();
	}
	
	
	
	public static String gunzip(byte[] zippedData)
	  {
	    // Null or empty input gives null, not an empty string.
	    if ((zippedData == null) || (zippedData.length == 0)) {
	      return null;
	    }
	    ByteArrayOutputStream bis = null;
	    ByteArrayInputStream in = null;
	    GZIPInputStream gzip = null;
	    try {
	      byte[] buf = new byte[1024];
	      int num = -1;
	      bis = new ByteArrayOutputStream();
	      in = new ByteArrayInputStream(zippedData);
	      gzip = new GZIPInputStream(in);
	      while ((num = gzip.read(buf, 0, buf.length)) != -1) {
	        bis.write(buf, 0, num);
	      }
	      // Decoded with the platform default charset; the finally block still closes the streams
	      // before the value is returned.
	      return bis.toString();
	    } catch (IOException ioe) {
	      Log.e("gzip", "gunzip error");
	    } finally {
	      if (gzip != null)
	        try {
	          gzip.close();
	        } catch (IOException e) {
	        }
	      if (in != null)
	        try {
	          in.close();
	        } catch (IOException e) {
	        }
	      if (bis != null)
	        try {
	          bis.close();
	        } catch (IOException e) {
	        }
	    }
	    // Reached only after an IOException, which is logged under the tag "gzip".
	    return null;
	  }

}
