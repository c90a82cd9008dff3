/*
 * Checks that VcfPair's union, intersection and difference of two VCF files, keyed by chromosome
 * and position, match line sets picked straight from the files, and that Main writes the same sets
 * to files or standard output. readExpected runs once before any test and fills the shared static
 * expected sets through lines(). Each test compares them with payloads gathered by payloads(), so
 * line order is ignored. The files are opened by relative path, so the working directory must hold
 * caco.vcf and geo.vcf.
 */
package de.zaldalix.ngs.vcfdiffcall.test;

import de.zaldalix.ngs.vcfdiffcall.application.Main;
import de.zaldalix.ngs.vcfdiffcall.application.VcfPair;
import de.zaldalix.ngs.vcfdiffcall.application.VcfTuple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VcfDiffTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// caco.vcf is the smaller file: for a shared key the union keeps its line, the intersection geo.vcf's.
	private static Set<String> union, intersect, diff, caco;

	@BeforeClass
	public static void readExpected() throws IOException {
		// For example, key 1:100 is in both files, so its caco.vcf line goes into the union and
		// its geo.vcf line into the intersection. Key 1:200 is only in caco.vcf, so it lands in
		// both union and diff.
		caco = lines("caco.vcf", "1:100", "1:200", "2:300");
		// A fresh TreeSet keeps the geo.vcf lines added next out of caco, which the self-pair
		// tests still compare against unchanged.
		union = new TreeSet<>(caco);
		union.addAll(lines("geo.vcf", "2:200", "3:400", "X:500"));
		intersect = lines("geo.vcf", "1:100", "2:300");
		diff = lines("caco.vcf", "1:200");
		// diff is the symmetric difference: caco.vcf's unshared key plus geo.vcf's three unshared
		// keys.
		diff.addAll(lines("geo.vcf", "2:200", "3:400", "X:500"));
	}

	/** The data lines of file whose CHROM and POS, joined by ':', are among keys. */
	private static Set<String> lines(String file, String... keys) throws IOException {
		List<String> wanted = Arrays.asList(keys);
		Set<String> lines = new TreeSet<>();
		for (String line : Files.readAllLines(Paths.get(file))){
			// A data line "1\t100\t..." yields the key "1:100".
			String [] fields = line.split("\t");
			// Lines with fewer than two tab fields are skipped, and a header's key such as
			// "#CHROM:POS" matches no wanted key.
			if (fields.length > 1 && wanted.contains(fields[0] + ":" + fields[1])){
				lines.add(line);
			}
		}
		return lines;
	}

	private static Set<String> payloads(Set<VcfTuple> tuples){
		// Collecting into a sorted set makes the comparison independent of tuple order, but equal
		// payloads collapse into one entry.
		Set<String> lines = new TreeSet<>();
		for (VcfTuple t : tuples){
			lines.add(t.getPayload());
		}
		return lines;
	}

	@Test
	public void vcfPairMustRun() throws IOException, InterruptedException,
			ExecutionException {
		VcfPair vcfPair = new VcfPair("caco.vcf", "geo.vcf");
		Assert.assertEquals(union, payloads(vcfPair.getUnion()));
		Assert.assertEquals(intersect, payloads(vcfPair.getIntersect()));
		Assert.assertEquals(diff, payloads(vcfPair.getDiff()));
	}

	@Test
	public void unionOfSelfMustBeSelf() throws IOException, InterruptedException,
			ExecutionException {
		VcfPair vcfPair =new VcfPair("caco.vcf", "caco.vcf"); 
	        Assert.assertEquals(caco, payloads(vcfPair.getUnion()));
	}
	@Test
	public void intersectOfSelfMustBeSelf() throws IOException, InterruptedException,
			ExecutionException {
		VcfPair vcfPair =new VcfPair("caco.vcf", "caco.vcf"); 
	        Assert.assertEquals(caco, payloads(vcfPair.getIntersect()));
	        // Every key is shared when a file is paired with itself, so nothing is left over.
	        Assert.assertEquals(0, vcfPair.getDiff().size());
		 
	}

	@Test
	public void smallerFileIsReferenceInEitherOrder() throws IOException, InterruptedException,
			ExecutionException {
		// Swapping the arguments must still give the same sets, because the smaller file is chosen
		// as reference by size and not by position.
		VcfPair vcfPair = new VcfPair("geo.vcf", "caco.vcf");
		Assert.assertEquals(union, payloads(vcfPair.getUnion()));
		Assert.assertEquals(intersect, payloads(vcfPair.getIntersect()));
	}

	@Test
	public void onlyChromAndPosMakeTheKey() {
		// Equality and hashCode must depend only on the first two fields, so these two lines
		// differ in every other column yet count as the same key.
		VcfTuple t = new VcfTuple("1\t100\trs1\tA\tG\t50\tPASS\tDP=10");
		Assert.assertEquals(t, new VcfTuple("1\t100\t.\tC\tT\t9\tLowQual\t."));
		Assert.assertEquals(t.hashCode(), new VcfTuple("1\t100\t.\tC\tT\t9\tLowQual\t.").hashCode());
		Assert.assertNotEquals(t, new VcfTuple("2\t100\trs1\tA\tG\t50\tPASS\tDP=10"));
		Assert.assertNotEquals(t, new VcfTuple("1\t101\trs1\tA\tG\t50\tPASS\tDP=10"));
	}

	@Test
	public void mainWritesSetsToFiles() throws Exception {
		// The rule deletes these files after the test.
		File u = tmp.newFile(), n = tmp.newFile(), d = tmp.newFile();
		Main.main(new String[]{"caco.vcf", "geo.vcf", "-u", u.getPath(), "-n", n.getPath(), "-d", d.getPath()});
		Assert.assertEquals(union, new TreeSet<>(Files.readAllLines(u.toPath())));
		Assert.assertEquals(intersect, new TreeSet<>(Files.readAllLines(n.toPath())));
		Assert.assertEquals(diff, new TreeSet<>(Files.readAllLines(d.toPath())));
	}

	@Test
	public void mainWritesEachSetToStdout() throws Exception {
		String [] flags = {"-u", "-n", "-d"};
		List<Set<String>> expected = Arrays.asList(union, intersect, diff);
		// The original stream is restored in finally so that a failing main call does not leave
		// later tests writing into the buffer.
		PrintStream out = System.out;
		for (int i = 0; i < flags.length; i++){
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			System.setOut(new PrintStream(buffer, true));
			try {
				Main.main(new String[]{"caco.vcf", "geo.vcf", flags[i], "stdout"});
			} finally {
				System.setOut(out);
			}
			// Output is split on newlines into a set, so order is ignored. The flag is passed as
			// the message to show which set failed.
			Assert.assertEquals(flags[i], expected.get(i), new TreeSet<>(Arrays.asList(buffer.toString().split("\n"))));
		}
	}

	@Test
	public void mainRejectsBadArguments() {
		Assert.assertEquals("Wrong number of arguments.", Assert.assertThrows(RuntimeException.class,
				() -> Main.main(new String[]{"caco.vcf"})).getMessage());
		Assert.assertEquals("No input VCF files specified.", Assert.assertThrows(RuntimeException.class,
				() -> Main.main(new String[]{"-u", "stdout"})).getMessage());
		Assert.assertEquals("Only one input VCF file specified.", Assert.assertThrows(RuntimeException.class,
				() -> Main.main(new String[]{"caco.vcf", "-u", "stdout"})).getMessage());
		Assert.assertEquals("Too many input VCF files or parameter not recognized '-x'", Assert.assertThrows(RuntimeException.class,
				() -> Main.main(new String[]{"caco.vcf", "geo.vcf", "-x"})).getMessage());
		// With argument checks passed, a missing input file must surface as FileNotFoundException
		// from main.
		Assert.assertThrows(FileNotFoundException.class, () -> Main.main(new String[]{"caco.vcf", "missing.vcf"}));
	}
}
