/*
 * Parses XML-like text into a tree of ABloque nodes with a StreamTokenizer and answers lookups by
 * dotted path. Each constructor calls load, whose leerDocumento skips the declaration and any
 * leading comments, roots the tree at the first tag and hands off to leerBloque. leerBloque and
 * leerLinea recurse through nested tags, self-closing lines and values, sharing the tokenizer
 * inStream and the counter item. Lookups delegate to the root, which searches depth first.
 */
package art.library.io;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class ATokenReader
{
  private Hashtable datos = new Hashtable();
  private StreamTokenizer inStream = null;
  /**
   * Root of the parsed tree, set by load; the lookup methods use it.
   */
  private ABloque bloque = null;
  /**
   * Occurrence index stamped on attribute nodes: leerBloque raises it after each self-closing line
   * and resets it to 0 on entering or leaving a nested block and on a value, so three consecutive
   * <server lines get items 0, 1 and 2.
   */
  private int item = 0;

  public ATokenReader(URL url) throws Exception
  {
      load(url);
  }

  public ATokenReader(String datos) throws Exception
  {
      load(datos);
  }

  public ATokenReader(byte[] datos) throws Exception
  {
      load(datos);
  }

  /**
   * Finds the node whose full dotted path matches ignoring case and whose item equals item, e.g.
   * "config.server.host" with 1; throws when none matches.
   */
  public ABloque getBloque(String identificador, int item) throws Exception
  {
      return this.bloque.getBloque(identificador, item);
  }

  /**
   * The root's direct child at pos, in document order.
   */
  public ABloque getBloque(int pos) throws Exception
  {
      return this.bloque.getBloque(pos);
  }

  public String sval(String identificador) throws Exception
  {
      return this.bloque.sval(identificador, 0);
  }

  public String sval(String identificador, int item) throws Exception
  {
      return this.bloque.sval(identificador, item);
  }

  public double nval(String identificador) throws Exception
  {
      return this.bloque.nval(identificador, 0);
  }

  public double nval(String identificador, int item) throws Exception
  {
      return this.bloque.nval(identificador, item);
  }

  /**
   * Reads the stream once as ISO-8859-1 only to read the declared encoding: <?xml, version, its
   * quoted value and encoding come first, so the fifth token is the encoding name. load then
   * decodes the document with it.
   */
  private String leerEncoding(InputStream entrada) throws Exception
  {
//------------------------------------------------------------------------------
// Leer encoding
//------------------------------------------------------------------------------
      BufferedReader in = new BufferedReader(new InputStreamReader(entrada, "ISO-8859-1"));
      crearTokenizador(in);
      try
      {
          inStream.nextToken();
          inStream.nextToken();
          inStream.nextToken();
          inStream.nextToken();//encoding
          inStream.nextToken(); //valor
          return inStream.sval.trim();
      }
      finally
      {
          in.close();
      }
  }

  /**
   * The one syntax of every pass: '#' comments to end of line; the extra word characters keep
   * tags such as <a>, </a> and /> whole, and '=' as whitespace splits name="v" into a name token
   * and a quoted token.
   */
  private void crearTokenizador(Reader in)
  {
      inStream = new StreamTokenizer(in);
      inStream.commentChar('#');
      inStream.wordChars('?', '?');
      inStream.wordChars('<', '<');
      inStream.wordChars('>', '>');
      inStream.wordChars('_', '_');
      inStream.wordChars('-', '-');
      inStream.wordChars('/', '/');
      inStream.wordChars('!', '!');
      inStream.whitespaceChars('=', '=');
  }

  private void load(URL url) throws Exception
  {
//------------------------------------------------------------------------------
// Leer encoding
//------------------------------------------------------------------------------
      String encoding = leerEncoding(url.openStream());

      leerDocumento(new BufferedReader(new InputStreamReader(url.openStream(), encoding)));
  }

  /**
   * Decodes the bytes with the encoding their declaration names, as load(URL) does.
   */
  private void load(byte[] datos) throws Exception
  {
      load(new String(datos, leerEncoding(new ByteArrayInputStream(datos))));
  }

  /**
   * Parses already-decoded text, which must begin with the same six-token declaration as the URL
   * path; there is no encoding pass.
   */
  private void load(String datos) throws Exception
  {
      leerDocumento(new StringReader(datos));
  }

//------------------------------------------------------------------------------
// Leer documento
//------------------------------------------------------------------------------
  private void leerDocumento(Reader in) throws Exception
  {
      crearTokenizador(in);
      try
      {
          // Consumes <?xml, version, its value, encoding, its value and ?>, then one more token,
          // so the current token is the first tag or comment.
          inStream.nextToken(); //<?xml
          inStream.nextToken(); //version
          inStream.nextToken(); //valor
          inStream.nextToken();//encoding
          inStream.nextToken(); //valor
          inStream.nextToken(); //?>
          inStream.nextToken();

          // Comments are skipped first so the root is named after the first real tag: <config>
          // gives config, ended by </config>.
          while (esComentario())
              saltarComentario();
          bloque = new ABloque(inStream.sval);

          leerBloque(bloque);
      }
      finally
      {
          in.close();
      }
  }

    /**
     * Reads from the token after the opening tag until a token equals the block's end string,
     * ignoring case. A comment is skipped, <x> starts a child parsed recursively and <x/> an empty
     * one, <x without '>' starts a self-closing line, and anything else is stored as this block's
     * value, a later value replacing an earlier one. Every branch leaves the next unread token
     * current for the loop test.
     */
    private void leerBloque(ABloque bloque) throws Exception
    {
        int token = inStream.nextToken();
        // A number token has no sval, and is never the end tag.
        while (inStream.ttype == inStream.TT_NUMBER || !inStream.sval.equalsIgnoreCase(bloque.getCadenaFinBloque()))
        {
            ABloque nuevoBloque = null;
            if (esComentario())
            {
                saltarComentario();
                continue;
            }
            else if (esBloque())
            {
                // A nested block, before and after it is read, or a value (below) resets the line
                // count, so items number only consecutive lines.
                this.item = 0;
                nuevoBloque = new ABloque(bloque, inStream.sval.replace("/>", ">"));
                bloque.nuevoBloque(nuevoBloque);
                if (inStream.sval.endsWith("/>"))
                    inStream.nextToken(); // <x/> is an empty block with no end tag
                else
                    leerBloque(nuevoBloque);
                this.item = 0;
            }
            else if (esLinea())
            {
                leerLinea(bloque);
                this.item++;
                continue;
            }
            else
            {
                this.item = 0;
                if (token == inStream.TT_NUMBER)
                    bloque.nuevoValor(inStream.nval);
                else if (token == inStream.TT_WORD)
                    bloque.nuevoValor(inStream.sval);
                else if (token == '"')
                    bloque.nuevoValor(inStream.sval);
                inStream.nextToken();
            }
        }
        inStream.nextToken(); //Final del bloque: Siempre hay que saltar la lectura uno más
    }

    /**
     * Parses a self-closing line such as <server host "a" port "80" />: the tag becomes a child of
     * bloque, and each name and value pair becomes a child of that line node, e.g.
     * config.server.host holding "a" with the current item. Ends by consuming />.
     */
    private void leerLinea(ABloque bloque) throws Exception
    {
        ABloque nuevoBloque = new ABloque(bloque, inStream.sval);
        bloque.nuevoBloque(nuevoBloque);
        // Attributes attach to the line node, not the enclosing block.
        bloque = nuevoBloque;
        int token = inStream.nextToken();
        while (!inStream.sval.equalsIgnoreCase("/>"))
        {
            nuevoBloque = new ABloque(bloque, inStream.sval, this.item);
            token = inStream.nextToken();
            if (token == inStream.TT_NUMBER)
                nuevoBloque.nuevoValor(inStream.nval);
            else if (token == inStream.TT_WORD)
                nuevoBloque.nuevoValor(inStream.sval);
            else if (token == '"')
                nuevoBloque.nuevoValor(inStream.sval);
            bloque.nuevoBloque(nuevoBloque);
            token = inStream.nextToken();
        }
        token = inStream.nextToken();
    }

    /**
     * True for a word token starting with '<' whose first '>' is its last character, as in
     * <config>; quoted strings and numbers give false.
     */
    private boolean esBloque()
    {
        try
        {
            if (inStream.ttype != inStream.TT_WORD)
                return false;
            String valor = inStream.sval;
            return (valor.indexOf("<") == 0 && valor.indexOf(">") == (valor.
                    length() - 1));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * '-' is a word character outside comments, so <!-- arrives as one word.
     */
    private boolean esComentario()
    {
        try
        {
            if (inStream.ttype != inStream.TT_WORD)
                return false;
            String valor = inStream.sval;
            return (valor.indexOf("<!--") == 0);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * A word starting with '<' and holding no '>', such as <server, opens a self-closing line.
     */
    private boolean esLinea()
    {
        try
        {
            if (inStream.ttype != inStream.TT_WORD)
                return false;
            String valor = inStream.sval;
            return (valor.indexOf("<") == 0 && valor.indexOf(">") == (-1));
        }
        catch (Exception e)
        {
            return false;
        }
    }


  /**
   * Makes '-' whitespace, reads until a token contains '>', then makes '-' a word character again
   * and advances once more, so a following tag such as <mi-tag> stays whole and a following <!--
   * is skipped the same way.
   */
  private void saltarComentario() throws Exception
  {
      inStream.whitespaceChars('-', '-');
      while (inStream.sval == null || inStream.sval.indexOf(">") < 0)
          inStream.nextToken();
      inStream.wordChars('-', '-');
      inStream.nextToken();
      if (inStream.sval != null && inStream.sval.indexOf("<!") == 0)
          saltarComentario();
  }

  /**
   * Tree node. identificador is the full dotted path from the root, while cadenaFinBloque uses
   * only the node's own tag. vbloques keeps children in document order, and hbloques keys them by
   * path, so a later child with the same path replaces the earlier entry there but not in
   * vbloques.
   */
  public class ABloque
  {
      private String identificador;
      private Hashtable hbloques = new Hashtable();
      public Vector vbloques = new Vector();
      public String sval;
      public double nval;
      private String cadenaFinBloque;
      /**
       * Only the three-argument constructor sets item, so only attribute nodes can be non-zero.
       */
      public int item = 0;
      private ABloque parent = null;


      public ABloque(String identificador)
      {
          this.identificador = identificador.replace('<', ' ').replace('>', ' ').trim();
          this.cadenaFinBloque = "</" + this.identificador + ">";
      }

      /**
       * The end string is built before the parent path is prefixed: parent config and <server>
       * give config.server, ended by </server>.
       */
      public ABloque(ABloque parent, String identificador)
      {
          this.identificador = identificador.replace('<', ' ').replace('>', ' ').trim();
          this.cadenaFinBloque = "</" + this.identificador + ">";
          this.identificador = parent.getIdentificador() + "." +
                  this.identificador;
          this.parent = parent;
      }

      public ABloque(ABloque parent, String identificador, int item)
      {
          this.identificador = identificador.
                  replace('<', ' ').replace('>', ' ').trim();
          this.cadenaFinBloque = "</" + this.identificador + ">";
          this.identificador = parent.getIdentificador() + "." +
                  this.identificador;
          this.item = item;
      }

      public String getIdentificador()
      {
          return this.identificador;
      }

      public String getCadenaFinBloque()
      {
          return this.cadenaFinBloque;
      }

      public void nuevoBloque(ABloque bloque)
      {
          this.hbloques.put(bloque.getIdentificador(), bloque);
          this.vbloques.add(bloque);
      }

      /**
       * A string that parses as a number, such as "80", also sets nval to 80.0; otherwise nval
       * keeps its earlier value.
       */
      public void nuevoValor(String valor)
      {
          this.sval = valor;
          try
          {
              this.nval = Double.parseDouble(this.sval);
          }
          catch (Exception e)
          {
          }
      }

      public void nuevoValor(double valor)
      {
          this.nval = valor;
      }

      public void print()
      {
          for (int i = 0; i < this.vbloques.size(); i++)
          {
              ABloque bloque = (ABloque) this.vbloques.elementAt(i);
              bloque.print();
          }
      }

       /**
        * Matches this node on path and item, else searches children in order and returns the first
        * that doesn't throw; a miss throws. sval("config.server.host", 1) finds the host of the
        * second <server line.
        */
       public String sval(String identificador, int item) throws Exception
      {
          if (this.identificador.equalsIgnoreCase(identificador) &&
              this.item == item)
                  return this.sval;

          for (int i = 0; i < this.vbloques.size(); i++)
              try
              {
                  ABloque bloque = (ABloque) this.vbloques.elementAt(i);
                  return bloque.sval(identificador, item);
              }
              catch (Exception e)
              {
              }
          throw new Exception();
      }

      /**
       * Same search, returning nval; a match never given a number yields 0.0.
       */
      public double nval(String identificador, int item) throws Exception
      {
          if (this.identificador.equalsIgnoreCase(identificador) &&
              this.item == item)
              return this.nval;

          for (int i = 0; i < this.vbloques.size(); i++)
              try
              {
                  ABloque bloque = (ABloque) this.vbloques.elementAt(i);
                  return bloque.nval(identificador, item);
              }
              catch (Exception e)
              {
              }
          throw new Exception();
      }

      public ABloque getBloque(String identificador, int item) throws
              Exception
      {
          if (this.identificador.equalsIgnoreCase(identificador) &&
              this.item == item)
              return this;
          for (int i = 0; i < this.vbloques.size(); i++)
              try
              {
                  ABloque bloque = (ABloque) this.vbloques.elementAt(i);
                  return bloque.getBloque(identificador, item);
              }
              catch (Exception e)
              {
              }
          throw new Exception();
      }

      public ABloque getBloque(int pos) throws
              Exception
      {
          try
          {
              return (ABloque) this.vbloques.elementAt(pos);
          }
          catch (Exception e)
          {
          }
          throw new Exception();
      }
  }
}
