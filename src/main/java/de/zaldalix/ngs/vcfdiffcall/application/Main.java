/*
 * Command-line entry point that takes two VCF paths and optional -u, -n and -d flags, each
 * followed by an output path or the word stdout. It builds a VcfPair, whose constructor reads both
 * files and computes the union, intersection and difference. It then prints at most one of those
 * sets and writes each requested file. Output holds one raw input line per site, in HashSet
 * iteration order rather than file order.
 */
package de.zaldalix.ngs.vcfdiffcall.application;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class Main {

	public static void main(String [] args) throws IOException, InterruptedException, ExecutionException {
		
		if (args.length < 2){
			throw new RuntimeException("Wrong number of arguments.");
		}
		
		// Holds which single set goes to standard output: 1 union, 2 intersection, 3 difference, 0
		// none. Only the last stdout flag counts, so "-u stdout -d stdout" prints only the
		// difference.
		int stdout = 0;
		
		VcfPair fp;
		
		File in1 = null;
		File in2 = null;
		File outUnion = null;
		File outIntersect = null;
		File outDiff = null;
		
		// parse arguments
		for (int i = 0; i < args.length; i++){
		
			if (args[i].equals("-u")){
				// The flag consumes the next argument; a flag given as the last argument throws
				// ArrayIndexOutOfBoundsException.
				i++;
				if (args[i].equals("stdout")){
					stdout = 1;
				}
				else{
					outUnion = new File(args[i]);
				}
				continue;
			}
			
			if (args[i].equals("-n")){
				i++;
				if (args[i].equals("stdout")){
					stdout = 2;
				}
				else{
					outIntersect = new File(args[i]);
				}
				continue;
			}
			
			if (args[i].equals("-d")){
				i++;
				if (args[i].equals("stdout")){
					stdout = 3;
				}
				else{
					outDiff = new File(args[i]);
				}
				continue;
			}
			
			// Any argument that is not a flag or a flag value fills in1 first and then in2; a
			// third one is rejected.
			if (in1 == null){
				in1 = new File(args[i]);
				continue;
			}
			
			if (in2 == null){
				in2 = new File(args[i]);
				continue;
			} else {
				throw new RuntimeException("Too many input VCF files or parameter not recognized '" + args[i] + "'");
			}
		}
		
		// load files and create VCF pair
		if (in1 == null){
			throw new RuntimeException("No input VCF files specified.");
		}

		if (in2 == null){
			throw new RuntimeException("Only one input VCF file specified.");
		}
		
		// All three sets are computed here, before any output starts, so a missing input file
		// fails before any output file is created.
		fp = new VcfPair(in1, in2);
		
		// write output
		switch(stdout){
		
			case 1:
				for (VcfTuple t : fp.getUnion()){
					System.out.println(t.getPayload());
				}
				break;
		
			case 2:
				for (VcfTuple t : fp.getIntersect()){
					System.out.println(t.getPayload());
				}
				break;
		
			case 3:
				for (VcfTuple t : fp.getDiff()){
					System.out.println(t.getPayload());
				}
				break;
		}

		if (outUnion != null){
			try(BufferedWriter bw = new BufferedWriter(new FileWriter(outUnion))){
				for (VcfTuple t : fp.getUnion()){
					bw.write(t.getPayload());
					// Each line is ended with '\n' on every platform, since payloads are stored
					// without their original line ending.
					bw.write('\n');
				}
			}
		}
		
		if (outIntersect != null){
			try(BufferedWriter bw = new BufferedWriter(new FileWriter(outIntersect))){
				for (VcfTuple t : fp.getIntersect()){
					bw.write(t.getPayload());
					bw.write('\n');
				}
			}
		}
		
		if (outDiff != null){
			try(BufferedWriter bw = new BufferedWriter(new FileWriter(outDiff))){
				for (VcfTuple t : fp.getDiff()){
					bw.write(t.getPayload());
					bw.write('\n');
				}
			}
		}
	}
}
