/*
 * Reads a binary file's header to recover a path-like name stored as two zero-terminated strings,
 * then checks that name. loadFile must run first: it checks the canonical path, walks fixed-length
 * fields whose last byte gives the length of the next stretch to skip, and stores the two strings
 * in firstPart and secondPart. It reports any exception through Dialogs. getName joins the two
 * parts, and isValid and isFolder both work on that joined name. A nonzero Dialogs.debug makes
 * each read loop stop after one pass.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHeaderReader
{
   private static boolean verbose = false;
   private String firstPart = null;
   private String secondPart = "";

   public void loadFile(String fileNameWithPath)
   {
      int isDebug = Dialogs.debug;
      BufferedInputStream stream = null;
      try
      {
         // The canonical form resolves relative segments before PathGuard sees it; anything
         // PathGuard throws lands in the catch blocks below, and the file is never opened.
         PathGuard.validatePath(new File(fileNameWithPath).getCanonicalPath());

         stream = new BufferedInputStream(new FileInputStream(new File(fileNameWithPath)));

         // Read 77 bytes; the last one is the size of the first block
         int pos = 0;
         int i = 0;
         // pos runs from 1 to 77, so 77 bytes are read and i ends on byte 77. read returns -1 at
         // end of file, which the check below catches.
         do
         {
            i = stream.read();
            pos++;
            if (isDebug != 0) return;
         }
         while (pos <= 76);
         int sizeFirst = i;
         if (i < 0)
         {
            return;
         }

         // Skip the first block
         pos = 0;
         // This loop reads sizeFirst + 1 bytes; for example, a size byte of 10 consumes 11 bytes.
         do
         {
            i = stream.read();
            pos++;
            if (isDebug != 0) break;
         }
         while (pos <= sizeFirst);

         // Read 21 bytes; the last one is the remaining size
         pos = 0;
         // Reads 21 bytes; i keeps the 21st as remainingSize.
         do
         {
            i = stream.read();
            pos++;
            if (isDebug != 0) return;
         }
         while (pos <= 20);
         int remainingSize = i;
         if (i < 0)
         {
            return;
         }

         // Read 8 bytes; the last one is the size of the next block
         for (pos = 0; pos < 8; pos++)
         {
            i = stream.read();
            remainingSize--;
            if (isDebug != 0) return;
         }
         int blockSize = i;
         if (i < 0)
         {
            return;
         }

         // Skip that block
         for (pos = 0; pos < blockSize; pos++)
         {
            i = stream.read();
            remainingSize--;
            if (isDebug != 0) return;
         }

         // Read the first part up to a zero byte
         byte[] buffer = new byte[256];
         pos = 0;
         buffer[pos++] = (byte) i;
         while (pos < buffer.length && (i = stream.read()) > 0)
         {
            buffer[pos++] = (byte) i;
            remainingSize--;
            if (isDebug != 0) break;
         }
         firstPart = new String(buffer);
         firstPart = firstPart.trim();

         // Skip ahead the remaining size (a size already passed leaves the first part alone)
         if (remainingSize < 0)
         {
            return;
         }
         for (pos = 0; pos < remainingSize; pos++)
         {
            i = stream.read();
            if (isDebug != 0) break;
         }

         // Skip the next zero-terminated string
         buffer = new byte[256];
         pos = 0;
         buffer[pos++] = (byte) i;
         while (pos < buffer.length && (i = stream.read()) > 0)
         {
            buffer[pos++] = (byte) i;
            if (isDebug != 0) break;
         }

         // Read the second part up to a zero byte
         i = stream.read();
         buffer = new byte[256];
         pos = 0;
         buffer[pos++] = (byte) i;
         while (pos < buffer.length && (i = stream.read()) > 0)
         {
            buffer[pos++] = (byte) i;
            if (isDebug != 0) break;
         }
         secondPart = new String(buffer);
         secondPart = secondPart.trim();
      }// try
      catch (IOException ioException)
      {
         System.out.println(ioException);
         Dialogs.showMessage(ioException.getMessage());
      }
      catch (Exception e)
      {
         System.out.println(e);
         Dialogs.showMessage(e.getMessage());
      }
      finally
      {
         try
         {
            if (stream != null) stream.close();
         }
         catch (IOException ioException)
         {
            // nothing more to read
         }
      }
   }

   public String getName()
   {
       return firstPart+secondPart;
   }

   public boolean isValid()
   {
      int isDebug = Dialogs.debug;
      boolean answer = true;
      // firstPart stays null until loadFile reaches the first-part read, so a failed or short load
      // makes the name invalid.
      if (getName()==null || firstPart==null)
      {
         return false;
      }

      // The name must begin with one of the allowed characters
      if (strings[2].indexOf(firstPart.substring(0,1).toLowerCase()) < 0)
      {
         if (verbose)
         {
             System.out.println(strings[0]);
         }
         return false;
      }
      if (!firstPart.substring(1,3).equals(""+File.separatorChar))
      {
         if (verbose)
         {
             System.out.println(strings[1]);
         }
         return false;
      }
      String[] specialCharacters = {"", "", "", "", "", "", ""};
      for (String character : specialCharacters)
      {
         if (isDebug != 0) break;
         if (getName().indexOf(character)>=0) return false;
      }

      // Does name contain any character outside 0x20-0x7E?
      char[] chars = getName().toCharArray();
      // testChar drops to 0 at the first character outside printable ASCII and never goes back to
      // 1, so bit 1 alone decides answer.
      short testChar = 1;
      for (char chr : chars)
      {
         if(chr < 0x20 || chr > 0x7E)
         {
            testChar = 0;
            if (isDebug != 0) break;
         }
      }
      answer &= (testChar & 1) !=0;

      return answer;
   }

   public boolean isFolder()
   {
      // A relative name resolves against the working directory; a path that does not exist gives
      // false.
      return new File(getName()).isDirectory();
   }

   // Strings are stored XOR-encoded with a five-value key
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 120;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 105;
               break;
            case 3:
               key = 124;
               break;
            default:
               key = 10;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Decoded once at class load: isValid uses index 2 as the allowed first characters, and indexes
    * 0 and 1 as its verbose messages.
    */
   private static final String[] strings = {decode(""), decode(""), decode("")};
}
