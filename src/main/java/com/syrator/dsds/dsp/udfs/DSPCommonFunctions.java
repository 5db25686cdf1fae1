/*
 * Fahrenheit conversion, a raw-socket HTTP GET client and a Pearson correlation helper.
 * GetServiceResults delegates to getJSON, which writes the request by hand, parses the
 * Content-Length response header and reads that many bytes of body. Calculate sums a fixed
 * five-pair table and passes the sums to GetCorrCoeffFactor.
 */
package com.syrator.dsds.dsp.udfs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class DSPCommonFunctions {
	
    /**
     * Example: "100" gives "212.0"; non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    public static String celsiusToFahrenheit ( String Temp ) {
        return String.valueOf(Double.parseDouble(Temp) * 9 / 5 + 32);
    }
    
	/**
	 * getJSON catches its own exceptions and returns error text, so callers receive that text as
	 * data rather than the empty default.
	 */
	public static String GetServiceResults(String inputParams, String hostname, int port, String requestService)
	{
		String data = "";
		try{
			data = getJSON(hostname, port, inputParams, requestService);
		}catch(Exception e){
			e.printStackTrace();
		}
		return(data);
	}

	public static String getJSON(String hostname, int port, String input, String requestService)
	{
		Socket socket = null;
		PrintWriter write = null;
		BufferedReader read = null;
		StringBuilder sb = new StringBuilder();
		try
		{
			socket = new Socket(hostname, port); 
			write = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
			write.println("GET " + requestService + " HTTP/1.1");
			write.println("Host: " + hostname);
			write.println("User-Agent: Java");
			write.println("content-type: application/json; charset=utf-8");
			// Length is counted in UTF-8 bytes, not chars: "é" is one char but 2 bytes.
			write.println("Content-Length:" + input.getBytes("UTF-8").length);
			write.println();
			write.print(input);
			write.flush();

			InputStream stream = socket.getInputStream();
			read = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			String line = null;
			int contentlength = 0;
			// Read the headers up to the blank line, then read Content-Length bytes of body.
			while((line = read.readLine()) != null)
			{
				// Header name is matched case-insensitively anywhere in the line.
				if(line.toUpperCase().indexOf("CONTENT-LENGTH:") != -1)
					contentlength = Integer.parseInt(line.substring(line.toUpperCase().indexOf("CONTENT-LENGTH:") + "CONTENT-LENGTH:".length()).trim());
				if(line.isEmpty())
				{
					// If no Content-Length header was seen, contentlength stays 0 and the body is
					// empty.
					for(int i = 0; i < contentlength; i++)
					{
						int c = read.read();
						if(c == -1)
							break;
						sb.append((char)c);
						// a char past ASCII takes 2 or 3 UTF-8 bytes; a surrogate is half of a 4-byte one
						if(c >= 0x80)
							i += c < 0x800 || Character.isSurrogate((char)c) ? 1 : 2;
					}
					// Stops after the body so no further response lines are consumed.
					break;
				}
			}
			read.close();
			return(sb.toString());
		}
		catch(Exception ex)
		{
			// Failures come back as a message string, never as an exception.
			return("Error processing the request: " + ex.getMessage());
		}
	}    
	
	public static double Calculate()
	{
		double corr_factor=0.0;
		double x=0.0;
		double y=0.0;
		double sigmaX=0.0;				
		double sigmaY=0.0;
		double sigmaXY=0.0;
		double sigmaXX=0.0;
		double sigmaYY=0.0;
		int countVal=5;

		double aryNumbers[][] = new double[countVal][2];
		aryNumbers[0][0]=10; aryNumbers[0][1]=20;
		aryNumbers[1][0]=12; aryNumbers[1][1]=45; 
		aryNumbers[2][0]=43; aryNumbers[2][1]=56;
		aryNumbers[3][0]=11; aryNumbers[3][1]=1;
		aryNumbers[4][0]=22; aryNumbers[4][1]=33;
		
		// Single pass accumulating the five sums the coefficient formula needs.
		for (int i = 0; i < countVal; i++) {
	        x=aryNumbers[i][0];
	        y=aryNumbers[i][1];
	        sigmaX +=x;
	        sigmaY +=y;
	        sigmaXY += ( x * y );
	        sigmaXX += ( x * x );
	        sigmaYY += ( y * y );
	      }
		
		corr_factor=GetCorrCoeffFactor(sigmaX, sigmaY, sigmaXX, sigmaYY, sigmaXY, countVal);
		
		return corr_factor;
	}
	
	public static double GetCorrCoeffFactor(double sigmaX, double sigmaY, double sigmaXX, double sigmaYY, double sigmaXY, double countVal)
	{
		double xbar =0.0 ;
		double ybar =0.0;
		double corr_factor=0.0;

		xbar=sigmaX/countVal;
		ybar=sigmaY/countVal;		
		// Calculate Pearson correlation coefficient.
		corr_factor = (sigmaXY - countVal * xbar * ybar)/(Math.sqrt((sigmaXX - countVal * xbar * xbar) * (sigmaYY - countVal * ybar * ybar)));
		
		return corr_factor;
	}

}
