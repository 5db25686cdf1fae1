import com.syrator.dsds.dsp.udfs.DSPCommonFunctions;

// Does the host's part: calls the UDFs with its arguments (celsius, input JSON, host, port, path) and prints each result.
public class Example {
	/**
	 * Needs five arguments; fewer throws ArrayIndexOutOfBoundsException, and a non-numeric port
	 * throws NumberFormatException.
	 */
	public static void main(String[] args) {
		System.out.println(DSPCommonFunctions.celsiusToFahrenheit(args[0]));
		System.out.println(DSPCommonFunctions.Calculate());
		System.out.println(DSPCommonFunctions.GetServiceResults(args[1], args[2], Integer.parseInt(args[3]), args[4]));
	}
}
