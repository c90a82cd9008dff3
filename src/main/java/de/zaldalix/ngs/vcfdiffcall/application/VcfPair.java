/*
 * Loads the smaller of two VCF files into a set keyed by CHROM and POS. It then streams the larger
 * file through two concurrent tasks, one for the union and one for the intersection. A third task
 * then subtracts the intersection from the union, giving the sites found in only one file. Every
 * set is filled when the constructor returns, and each setFilePair call replaces all of them.
 */
package de.zaldalix.ngs.vcfdiffcall.application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VcfPair {
	
	private File refFile;
	private File travFile;
	
	private HashSet<VcfTuple> union;
	private HashSet<VcfTuple> intersect;
	private HashSet<VcfTuple> diff;
	
	/**
	 * Holds the data lines of refFile. It is shared read-only with both concurrent tasks.
	 */
	private HashSet<VcfTuple> refSet;
		
	public VcfPair(File vcf1, File vcf2) throws IOException, InterruptedException, ExecutionException {
		
		this.setFilePair(vcf1, vcf2);
	}
	
	public VcfPair(String vcf1, String vcf2) throws IOException, InterruptedException, ExecutionException {
	
		this.setFilePair(vcf1, vcf2);
	}
	
	/**
	 * These getters only throw when run has not completed, because both constructors call it
	 * before returning.
	 */
	public HashSet<VcfTuple> getRefSet(){
		if (refSet != null)
			return refSet;
		else
			throw new NullPointerException("Reference set must not be null.");
	}
	
	public HashSet<VcfTuple> getUnion(){
		if (union != null)
			return union;
		else
			throw new NullPointerException("Union must not be null.");
	}
	
	public HashSet<VcfTuple> getIntersect(){
		if (intersect != null)
			return intersect;
		else
			throw new NullPointerException("Intersection must not be null.");
		
	}
	
	public HashSet<VcfTuple> getDiff(){
		if (diff != null)
			return diff;
		else
			throw new NullPointerException("Difference must not be null.");
	}

	public void setFilePair(String vcf0, String vcf1) throws IOException, InterruptedException, ExecutionException {
		
		this.setFilePair(new File(vcf0), new File(vcf1));
	}
	
	public void setFilePair(File vcf0, File vcf1) throws IOException, InterruptedException, ExecutionException {
		
		refFile = vcf0;
		if (!refFile.exists()){
			throw new FileNotFoundException("File '"+refFile.getName()+"' not found.");
		}
		
		travFile = vcf1;
		if (!travFile.exists()){
			throw new FileNotFoundException("File '"+travFile.getName()+"' not found.");			
		}
		
		// the smaller file is used as the reference set
		if (refFile.length() > travFile.length()){
			// Swapping the roles changes which file's line is kept for shared sites. For example,
			// with 10 KB and 5 KB inputs, the 5 KB file becomes the reference.
			refFile  = vcf1;
			travFile = vcf0;
		}
		
		run();
	}	
		
	public File getRefFile(){
		if (refFile != null)
			return refFile;
		else 
			throw new NullPointerException("Reference file must not be null.");
	}
	
	public File getTravFile(){
		if (travFile != null)
			return travFile;
		else
			throw new NullPointerException("Traversion file must not be null.");
	}
	
	private void run() throws FileNotFoundException, IOException, InterruptedException, ExecutionException {

		refSet = new HashSet<>();
		VcfTuple vcfT;
		String line;

		try(BufferedReader br = new BufferedReader(new FileReader(refFile))){
			
		    while ((line = br.readLine()) != null) {
		    	
		    	// Skips blank lines and header lines starting with '#', the same rule the tasks
		    	// apply to travFile.
		    	if (line.isEmpty() || line.charAt(0)=='#'){
		    		continue;
		    	}
		    	
		    	vcfT = new VcfTuple(line);
				refSet.add(vcfT);
		    }
			
		}

		// A cached pool starts threads on demand, so the union and intersection tasks can run at
		// the same time.
		ExecutorService exec = Executors.newCachedThreadPool();
		try {
			Future<HashSet<VcfTuple>> fu;
		
			// Both tasks open travFile on their own, so the larger file is read twice.
			UnionCaller uc = new UnionCaller(refSet, getTravFile());
			fu = exec.submit(uc);
		
			IntersectCaller ic = new IntersectCaller(refSet, getTravFile());
			Future<HashSet<VcfTuple>> fi = exec.submit(ic);
		
			// get waits for the task and rethrows any failure, such as a bad POS value, as an
			// ExecutionException.
			this.union = fu.get();

			if (union == null){
				throw new NullPointerException("Union set must not be null.");
			}
		
			this.intersect = fi.get();
		
			if (intersect == null){
				throw new NullPointerException("Intersection set must not be null.");
			}
		
			// The difference is the union minus the intersection. For example, reference keys
			// {1:100, 1:200} and traversal keys {1:200, 2:50} give the union {1:100, 1:200, 2:50},
			// the intersection {1:200} and the difference {1:100, 2:50}.
			DiffCaller dc = new DiffCaller(this.union, this.intersect);
			Future<HashSet<VcfTuple>> fd = exec.submit(dc);

			this.diff = fd.get();
		} finally {
			// Shutdown lets idle threads end, also when a task failed.
			exec.shutdown();
		}
	}
}
