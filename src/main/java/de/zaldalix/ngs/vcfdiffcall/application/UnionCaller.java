/*
 * Builds the union of the reference set and the data lines of travFile, merged by CHROM and POS
 * key. The reference set is copied and never changed.
 */
package de.zaldalix.ngs.vcfdiffcall.application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.concurrent.Callable;

public class UnionCaller implements Callable<HashSet<VcfTuple>> {

	HashSet<VcfTuple> refSet;
	File travFile;
	
	public UnionCaller(HashSet<VcfTuple> refSet, File travFile){
				
		this.refSet = refSet;
		this.travFile = travFile;
	}
	
	@Override
	public HashSet<VcfTuple> call() throws Exception {
		
		HashSet<VcfTuple> union = new HashSet<>();
		// Reference tuples go in first, and HashSet.add never replaces an equal element. A site
		// present in both files therefore keeps the reference file's line.
		union.addAll(refSet);
		
		try(BufferedReader br = new BufferedReader(new FileReader(travFile))){
			
			String line;
			
		    while ((line = br.readLine()) != null) {
		       
		    	if (line.isEmpty() || line.charAt(0)=='#'){
		    		continue;
		    	}
		    	
		    	union.add(new VcfTuple(line));

		    }
			
		}

		return union;
	}

}
