package de.zaldalix.ngs.vcfdiffcall.application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Reads the data lines of travFile and keeps only those whose CHROM and POS key is in refSet;
 * refSet is only read.
 */
public class IntersectCaller implements Callable<HashSet<VcfTuple>> {

	HashSet<VcfTuple> refSet;
	File travFile;

	public IntersectCaller(HashSet<VcfTuple> refSet, File travFile){
		
		this.refSet  = refSet;
		this.travFile = travFile;
	}
	
	@Override
	public HashSet<VcfTuple> call() throws Exception {
		
		HashSet<VcfTuple> intersect = new HashSet<>();

		try(BufferedReader br = new BufferedReader(new FileReader(travFile))){
			
			String line;
			VcfTuple vcfT;
			
		    while ((line = br.readLine()) != null) {
		       
		    	if (line.isEmpty() || line.charAt(0)=='#'){
		    		continue;
		    	}
		    	
		    	vcfT = new VcfTuple(line);
				
				if (refSet.contains(vcfT)){
					intersect.add(vcfT);
				}
		    }
			
		}
		return intersect;
	}

}
